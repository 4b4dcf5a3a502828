/*
 * Shows the outcome of a completed transfer in up to two sections, one for the source account and
 * one for the destination account. Each section is built only when the response carries that
 * side's receipt id. Rows use a label/content map shape and are bound with SimpleAdapter, and a
 * section without rows has its headline and container hidden. Up is disabled, and both the close
 * button and back replace the task with OverviewActivity, so the finished transfer flow cannot be
 * reached again by going back.
 */
package com.tallatia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.tallatia.mobile.R;
import com.tallatia.mobile.dagger.BaseActivity;
import com.tallatia.mobile.services.network.v1.entity.TransferRequestRepresentation;
import com.tallatia.mobile.services.network.v1.entity.TransferResponseRepresentation;
import com.tallatia.mobile.utils.ListViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The TransferReceiptActivity shows a receipt of the previous transfer transaction.
 * The Activity expects the following intent parameters to be set:
 * <ul>
 * <li>{@link TransferReceiptActivity#ARG_TRANSFER_REQUEST} contains the processed transfer request.</li>
 * <li>{@link TransferReceiptActivity#ARG_TRANSFER_RESPONSE} contains the corresponding transfer response.</li>
 * </ul>
 */
public class TransferReceiptActivity extends BaseActivity {
    public static final String ARG_TRANSFER_REQUEST = "transferRequest";
    public static final String ARG_TRANSFER_RESPONSE = "transferResponse";

    private TransferRequestRepresentation transferRequest;
    private TransferResponseRepresentation transferResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_receipt);

        // Up is switched off, so leaving this screen goes through onBackPressed below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        Intent intent = getIntent();
        transferRequest = (TransferRequestRepresentation) intent.getSerializableExtra(ARG_TRANSFER_REQUEST);
        transferResponse = (TransferResponseRepresentation) intent.getSerializableExtra(ARG_TRANSFER_RESPONSE);

        Button closeButton = (Button) findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the close button through the same path as the back key.
                onBackPressed();
            }
        });

        List<Map<String, String>> transferFromList = new ArrayList<>();
        List<Map<String, String>> transferToList = new ArrayList<>();

        // Source rows depend on getJeeIdIn; when it is set, getIn must also be non-null because
        // its amount is read without a check. String.valueOf prints the id through its toString.
        if (transferResponse.getJeeIdIn() != null) {
            createLine(transferFromList, R.string.account, transferRequest.getSrcAcct().getDisplayName());
            createLine(transferFromList, R.string.receipt_id, String.valueOf(transferResponse.getJeeIdIn()));
            createLine(transferFromList, R.string.transfer_amount, transferResponse.getIn().getAmountStr()
                    + " " + transferResponse.getIn().getCurrencyCode());
        }

        // The destination side mirrors the source side using the Out id and amount, and a
        // one-sided response leaves the other list empty.
        if (transferResponse.getJeeIdOut() != null) {
            createLine(transferToList, R.string.account, transferRequest.getDstAcct().getDisplayName());
            createLine(transferToList, R.string.receipt_id, String.valueOf(transferResponse.getJeeIdOut()));
            createLine(transferToList, R.string.transfer_amount, transferResponse.getOut().getAmountStr()
                    + " " + transferResponse.getOut().getCurrencyCode());
        }

        ListView transferFromListView = (ListView) findViewById(R.id.transferFromListView);
        ListView transferToListView = (ListView) findViewById(R.id.transferToListView);
        View transferFromHeadline = findViewById(R.id.transferFromHeadline);
        View transferToHeadline = findViewById(R.id.transferToHeadline);
        View transferFromContainer = findViewById(R.id.transferFromContainer);
        View transferToContainer = findViewById(R.id.transferToContainer);

        // Hiding both the headline and the container removes the empty section from the layout,
        // and its ListView never gets an adapter.
        if (transferFromList.isEmpty()) {
            transferFromHeadline.setVisibility(View.GONE);
            transferFromContainer.setVisibility(View.GONE);
        } else {
            SimpleAdapter adapter = new SimpleAdapter(this, transferFromList, android.R.layout.simple_list_item_2,
                    new String[]{"label", "content"}, new int[]{android.R.id.text1, android.R.id.text2});
            transferFromListView.setAdapter(adapter);
        }

        if (transferToList.isEmpty()) {
            transferToHeadline.setVisibility(View.GONE);
            transferToContainer.setVisibility(View.GONE);
        } else {
            SimpleAdapter adapter = new SimpleAdapter(this, transferToList, android.R.layout.simple_list_item_2,
                    new String[]{"label", "content"}, new int[]{android.R.id.text1, android.R.id.text2});
            transferToListView.setAdapter(adapter);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, OverviewActivity.class);
        // CLEAR_TASK together with NEW_TASK replaces the whole task with a fresh OverviewActivity,
        // so back never returns to this receipt; finish() also ends this instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate has set the adapters, so visible lists already hold their rows.
        ListView transferFromListView = (ListView) findViewById(R.id.transferFromListView);
        ListView transferToListView = (ListView) findViewById(R.id.transferToListView);

        // Fit the heights of the visible list views to their content
        if (transferFromListView.getVisibility() != View.GONE) {
            ListViewUtil.setListViewHeightBasedOnChildren(transferFromListView);
        }

        if (transferToListView.getVisibility() != View.GONE) {
            ListViewUtil.setListViewHeightBasedOnChildren(transferToListView);
        }
    }

    /**
     * Create a simple label-content line for the data list.
     *
     * @param data            The data list.
     * @param labelResourceId The resource id of the label.
     * @param value           The content.
     */
    private void createLine(List<Map<String, String>> data, int labelResourceId, String value) {
        // Capacity 2 fits the two entries in each row, and the keys must match the from array
        // given to SimpleAdapter.
        Map<String, String> line = new HashMap<>(2);

        line.put("label", getString(labelResourceId));
        line.put("content", value);
        data.add(line);
    }

}
