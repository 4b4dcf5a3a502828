package com.tallatia.mobile.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Asks a question with OK and Cancel. OK calls the host activity, which implements
 * {@link OkListener}; Cancel only closes the dialog.
 */
public class QuestionDialogFragment extends DialogFragment {

    private static final String ARG_TITLE_ID = "titleId";
    private static final String ARG_MESSAGE = "message";

    public static QuestionDialogFragment newInstance(int titleId, String message) {
        return withQuestion(new QuestionDialogFragment(), titleId, message);
    }

    /**
     * Gives the fragment the title and message that questionBuilder shows.
     */
    static <T extends DialogFragment> T withQuestion(T fragment, int titleId, String message) {
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE_ID, titleId);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A dialog builder with the title and message that withQuestion gave the fragment.
     */
    static AlertDialog.Builder questionBuilder(DialogFragment fragment) {
        return new AlertDialog.Builder(fragment.getActivity())
                .setTitle(fragment.getArguments().getInt(ARG_TITLE_ID))
                .setMessage(fragment.getArguments().getString(ARG_MESSAGE));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return questionBuilder(this)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((OkListener) getActivity()).onOk();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * Implemented by the host activity to act on OK.
     */
    public interface OkListener {
        void onOk();
    }
}
