/*
 * Shows a message in an alert titled with alert_title_sorry and marked with an error icon.
 * newInstance stores the message in the arguments and onCreateDialog reads it back, so the text
 * survives the fragment being recreated. The OK button has no listener and only dismisses the
 * dialog.
 */
package com.tallatia.mobile.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.tallatia.mobile.R;

/**
 * Shows an error message with an OK button that closes it.
 */
public class ErrorDialogFragment extends DialogFragment {

    /**
     * Key under which newInstance stores the message and onCreateDialog reads it.
     */
    private static final String ARG_MESSAGE = "message";

    public static ErrorDialogFragment newInstance(String message) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.alert_title_sorry)
                .setIcon(R.drawable.ic_action_error)
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
