/*
 * Asks the push question with Yes and No and reports the answer to PushService. newInstance uses
 * QuestionDialogFragment to store the title and message. onCreateDialog builds on the same
 * question builder and takes PushService from the application's object graph, since this fragment
 * has no injected fields. The host must be a BaseActivity whose application implements
 * ApplicationInjectionAware, or the casts fail.
 */
package com.tallatia.mobile.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.tallatia.mobile.dagger.ApplicationInjectionAware;
import com.tallatia.mobile.dagger.BaseActivity;
import com.tallatia.mobile.services.PushService;

/**
 * Asks whether to enable push notifications. Yes and No go to the application's PushService.
 */
public class PushDialogFragment extends DialogFragment {

    public static PushDialogFragment newInstance(int titleId, String message) {
        return QuestionDialogFragment.withQuestion(new PushDialogFragment(), titleId, message);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both values are final so the button listeners can capture the activity and the service,
        // which are fetched once here.
        final BaseActivity activity = (BaseActivity) getActivity();
        final PushService pushService = ((ApplicationInjectionAware) activity.getApplication())
                .getApplicationGraph().get(PushService.class);
        return QuestionDialogFragment.questionBuilder(this)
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
