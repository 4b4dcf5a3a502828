/*
 * Shows a list dialog of the strings passed to newInstance and reports the tapped one to the host
 * activity, which must implement OptionSelectListener. The list is kept in the fragment's
 * arguments, so onCreateDialog builds the same items each time the dialog is created again.
 */
package com.tallatia.mobile.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

/**
 * Lists the transfer methods given; the chosen one's text goes to the host activity, which
 * implements {@link OptionSelectListener}.
 */
public class TransferMethodDialogFragment extends DialogFragment {

    private static final String ARG_OPTIONS = "options";

    public static TransferMethodDialogFragment newInstance(ArrayList<String> options) {
        TransferMethodDialogFragment fragment = new TransferMethodDialogFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_OPTIONS, options);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<String> options = getArguments().getStringArrayList(ARG_OPTIONS);
        // The items array is copied from options in the same order, so the tapped index which
        // picks the same string back out of options. The host is cast only when an item is tapped,
        // and a host that does not implement OptionSelectListener fails there with a
        // ClassCastException.
        return new AlertDialog.Builder(getActivity())
                .setItems(options.toArray(new String[options.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((OptionSelectListener) getActivity()).onOptionSelected(options.get(which));
                    }
                })
                .create();
    }

    /**
     * Implemented by the host activity to receive the chosen option.
     */
    public interface OptionSelectListener {
        void onOptionSelected(String option);
    }
}
