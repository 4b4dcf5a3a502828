/*
 * Shows a transfer's source, destination, amount and, when a fee exists, the fee and total as
 * two-line rows, then executes the transfer when the user confirms. onCreate reads the request,
 * its details and the caller name from the launching intent. The confirm button's enabled state
 * acts as an in-flight flag, so doTransaction submits at most one request until a failure turns
 * the button back on. On success, the first result goes to TransferReceiptActivity in a fresh task
 * and this activity finishes, while cancel returns to TransferAccountActivity. Up navigation
 * chooses its target from the parent name passed in, so ARG_PARENT_ACTIVITY must match an
 * EParentActivity constant.
 */
package com.tallatia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.tallatia.mobile.R;
import com.tallatia.mobile.dagger.BaseActivity;
import com.tallatia.mobile.dialogs.ErrorDialogFragment;
import com.tallatia.mobile.services.TransferService;
import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v1.entity.RestTransferResponseResponse;
import com.tallatia.mobile.services.network.v1.entity.TransferRequestDetailsRepresentation;
import com.tallatia.mobile.services.network.v1.entity.TransferRequestRepresentation;
import com.tallatia.mobile.utils.ListViewUtil;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.NotImplementedException;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The TransferConfirmActivity provides a confirm step before a transfer transaction is executed.
 * The Activity expects the following intent parameters to be set:
 * <ul>
 * <li>{@link TransferConfirmActivity#ARG_PARENT_ACTIVITY} contains the name of the parent activity.</li>
 * <li>{@link TransferConfirmActivity#ARG_TRANSFER_REQUEST} contains the current transfer request.</li>
 * <li>{@link TransferConfirmActivity#ARG_TRANSFER_REQUEST_DETAILS} contains the corresponding transfer request details.</li>
 * </ul>
 */
public class TransferConfirmActivity extends BaseActivity {
    /**
     * The parent value is an enum constant name, such as the "FX" that TransferFXActivity sends
     * via EParentActivity.FX.name().
     */
    public static final String ARG_PARENT_ACTIVITY = "parentActivity";
    public static final String ARG_TRANSFER_REQUEST = "transferRequest";
    public static final String ARG_TRANSFER_REQUEST_DETAILS = "transferRequestDetails";

    /**
     * The Enum EParentActivity contains all valid caller activities.
     */
    public enum EParentActivity {
        AMOUNT,
        FX
    }

    /**
     * Dagger's Lazy defers obtaining the TransferService until the first get() in doTransaction.
     */
    @Inject
    protected Lazy<TransferService> transferService;

    private EParentActivity parentActivity;
    private TransferRequestRepresentation transferRequest;
    private TransferRequestDetailsRepresentation transferRequestDetails;
    /**
     * Kept as a field because its enabled state guards against a second submission and is restored
     * in showErrorMessage.
     */
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_confirm);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        transferRequest = (TransferRequestRepresentation) intent.getSerializableExtra(ARG_TRANSFER_REQUEST);
        transferRequestDetails = (TransferRequestDetailsRepresentation) intent.getSerializableExtra(ARG_TRANSFER_REQUEST_DETAILS);
        // Enum.valueOf throws IllegalArgumentException for a name that is not a constant and
        // NullPointerException when the extra is absent, so the caller must pass an exact
        // EParentActivity name.
        parentActivity = EParentActivity.valueOf(intent.getStringExtra(ARG_PARENT_ACTIVITY));

        // Each map is one row keyed by "label" and "content", the keys the SimpleAdapter below
        // binds to text1 and text2.
        List<Map<String, String>> data = new ArrayList<>();

        createLine(data, R.string.from, transferRequest.getSrcAcct().getDisplayName());
        createLine(data, R.string.to, transferRequest.getDstAcct().getDisplayName());
        // The amount string, a space and the currency code are joined, so an amount string of
        // 100.00 in EUR shows as "100.00 EUR".
        createLine(data, R.string.amount, transferRequest.getMoney().getAmountStr() + " " + transferRequest.getMoney().getCurrencyCode());

        // Fee and total rows appear together and only when a fee is set; the total is read without
        // a check, so details that carry a fee must also carry a total amount.
        if (transferRequestDetails.getFee() != null) {
            createLine(data, R.string.fee, transferRequestDetails.getFee().getAmountStr() + " " + transferRequestDetails.getFee().getCurrencyCode());
            createLine(data, R.string.total_amount, transferRequestDetails.getTotalTransactionAmount().getAmountStr() + " " + transferRequestDetails.getTotalTransactionAmount().getCurrencyCode());
        }

        ListView listView = (ListView) findViewById(R.id.listView);

        // simple_list_item_2 gives each row two text views, and the two arrays pair "label" with
        // text1 and "content" with text2.
        SimpleAdapter adapter = new SimpleAdapter(this, data, android.R.layout.simple_list_item_2,
                new String[]{"label", "content"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);

        Button cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goBack does not call finish(). With FLAG_ACTIVITY_CLEAR_TOP, this screen is
                // closed only when TransferAccountActivity is already in the task below it.
                goBack();
            }
        });

        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doTransaction();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        ListView listView = (ListView) findViewById(R.id.listView);
        // Runs after onCreate has set the adapter, so the list already holds its rows when
        // ListViewUtil processes it.
        ListViewUtil.setListViewHeightBasedOnChildren(listView);

    }

    /**
     * Create a simple label-content line for the data list.
     *
     * @param data            The data list.
     * @param labelResourceId The resource id of the label.
     * @param value           The content.
     */
    private void createLine(List<Map<String, String>> data, int labelResourceId, String value) {
        // Capacity 2 matches the two entries put into each row map.
        Map<String, String> line = new HashMap<>(2);
        line.put("label", getString(labelResourceId));
        line.put("content", value);
        data.add(line);
    }

    /**
     * Go back to the transfer account activity.
     */
    private void goBack() {
        Intent intent = new Intent(this, TransferAccountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Execute the given transfer transaction.
     */
    private void doTransaction() {
        // Prevent duplicate clicks
        if (confirmButton.isEnabled()) {
            // Disabling before the call means a second tap finds the button disabled and does
            // nothing; only showErrorMessage enables it again.
            confirmButton.setEnabled(false);

            showProgressDialog(R.string.processing);

            // The callback runs later, and each branch dismisses the progress dialog opened just
            // above.
            transferService.get().execute(transferRequest, new com.tallatia.mobile.services.Callback<RestTransferResponseResponse>() {
                @Override
                public void success(RestTransferResponseResponse restTransferResponseResponse, Response response) {
                    Intent intent = new Intent(TransferConfirmActivity.this, TransferReceiptActivity.class);
                    intent.putExtra(TransferReceiptActivity.ARG_TRANSFER_REQUEST, transferRequest);
                    // The response is read as holding at least one result, and only index 0
                    // reaches the receipt.
                    intent.putExtra(TransferReceiptActivity.ARG_TRANSFER_RESPONSE, restTransferResponseResponse.getResults().get(0));
                    // NEW_TASK together with CLEAR_TASK starts the receipt in a cleared task, so
                    // back from the receipt cannot return to the transfer screens; finish() then
                    // closes this instance.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);

                    dismissProgressDialog();
                    startActivity(intent);
                    finish();
                }

                @Override
                public void failure(RetrofitError error, RestResponse errorResponse) {
                    dismissProgressDialog();
                    // showErrorMessage also re-enables the confirm button so the user can retry.
                    showErrorMessage(errorResponse.getI18nMessage());
                }
            });
        }
    }

    /**
     * Show an error message in a dialog.
     *
     * @param message The error message.
     */
    private void showErrorMessage(String message) {
        confirmButton.setEnabled(true);
        ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance(message);
        errorDialogFragment.show(getSupportFragmentManager(), "errorDialog");
    }

    /**
     * Maps the parent recorded in onCreate to its activity and sets CLEAR_TOP so up navigation
     * returns to an instance already in the task. The exception branch is reached only for an
     * EParentActivity constant that has no branch here.
     */
    @Override
    public Intent getSupportParentActivityIntent() {
        Intent intent = null;
        if (parentActivity.equals(EParentActivity.AMOUNT)) {
            intent = new Intent(this, TransferAmountActivity.class);
        } else if (parentActivity.equals(EParentActivity.FX)) {
            intent = new Intent(this, TransferFXActivity.class);
        }

        if (intent == null) {
            throw new NotImplementedException("The selected parent activity is not implemented");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return intent;
        }
    }

    @Override
    public void onCreateSupportNavigateUpTaskStack(TaskStackBuilder builder) {
        // Builds the synthetic back stack for up navigation from the same parent intent used for
        // in-task navigation.
        builder.addNextIntent(getSupportParentActivityIntent());
    }

}
