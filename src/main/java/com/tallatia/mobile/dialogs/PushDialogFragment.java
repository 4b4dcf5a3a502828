package com.tallatia.mobile.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.tallatia.mobile.dagger.ApplicationInjectionAware;
import com.tallatia.mobile.dagger.BaseActivity;
import com.tallatia.mobile.services.PushService;

/**
 * Asks whether to enable push notifications. Yes and No go to the application's PushService.
 */
public class PushDialogFragment extends DialogFragment {

    private static final String ARG_TITLE_ID = "titleId";
    private static final String ARG_MESSAGE = "message";

    public static PushDialogFragment newInstance(int titleId, String message) {
        PushDialogFragment fragment = new PushDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE_ID, titleId);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BaseActivity activity = (BaseActivity) getActivity();
        final PushService pushService = ((ApplicationInjectionAware) activity.getApplication())
                .getApplicationGraph().get(PushService.class);
        return new AlertDialog.Builder(activity)
                .setTitle(getArguments().getInt(ARG_TITLE_ID))
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pushService.askToEnablePushOnYes(activity);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pushService.askToEnablePushOnNo(activity);
                    }
                })
                .create();
    }
}
