/*
 * Shows a receipt that arrives in the launching intent as a two-line list, one row per detail, and
 * sends Up navigation back to whichever screen the intent names. onCreate reads both extras before
 * setUpView runs, because the adapter is built from the stored receipt. The Up methods rely on
 * parentActivity having been set there.
 */
package com.tallatia.mobile.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tallatia.mobile.R;
import com.tallatia.mobile.services.network.v2.entity.ReceiptRepresentation;

import org.apache.commons.lang3.NotImplementedException;

public class TransactionDetailsActivity extends AppCompatActivity {
    /**
     * Names the screen that opened this one. Its constant name travels as the "parentActivity"
     * string extra, for example "HISTORY".
     */
    public enum EParentActivity {
        OVERVIEW,
        HISTORY
    }
    private ReceiptRepresentation receiptRepresentation;
    private EParentActivity parentActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);

        final Intent intent = getIntent();
        // Enum.valueOf throws if the extra is missing or is not exactly a constant name, so every
        // caller must supply it.
        parentActivity = EParentActivity.valueOf(intent.getStringExtra("parentActivity"));
        receiptRepresentation = (ReceiptRepresentation)intent.getSerializableExtra("receiptRepresentation");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setUpView();
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        Intent intent = null;
        if (parentActivity.equals(EParentActivity.OVERVIEW)) {
            intent = new Intent(this, OverviewActivity.class);
        } else if (parentActivity.equals(EParentActivity.HISTORY)) {
            intent = new Intent(this, HistoryActivity.class);
        }
        // This throw is reached only if a constant is added to EParentActivity without a matching
        // branch above.
        if (intent == null) {
            throw new NotImplementedException("The selected parent activity is not implemented");
        }
        // CLEAR_TOP makes Up return to an existing instance of the parent in the task and drop the
        // screens above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onCreateSupportNavigateUpTaskStack(TaskStackBuilder builder){
        // When Up builds a fresh task stack, the parent chosen from the extra becomes its root, so
        // both Up paths land on the same screen.
        builder.addNextIntent(getSupportParentActivityIntent());
    }

    public void setUpView(){
        ListView detailsListView = (ListView) this.findViewById(R.id.detailsListView);
        // Each row shows one detail, with the label on the first line and the content on the
        // second, in the order getDetails returns them.
        ArrayAdapter<ReceiptRepresentation.ReceiptDetail> adapter = new ArrayAdapter<ReceiptRepresentation.ReceiptDetail>(this, android.R.layout.simple_list_item_2, receiptRepresentation.getDetails()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE);
                View rowView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
                TextView lbl = (TextView) rowView.findViewById(android.R.id.text1);
                TextView dtl = (TextView) rowView.findViewById(android.R.id.text2);
                ReceiptRepresentation.ReceiptDetail receiptDetail = getItem(position);
                lbl.setText(receiptDetail.getLabel());
                dtl.setText(receiptDetail.getContent());
                return rowView;
            }
        };

        detailsListView.setAdapter(adapter);
    }


}
