/*
 * Lists the FX offers passed in for a transfer, one row per offer showing the sell amount, a
 * one-unit rate line and a currency flag, and lets the user pick one. Picking an offer sends the
 * server a minimal request that holds only the transfer request id and the chosen assessment id.
 * The first result returned replaces the stored request and is forwarded, with the unchanged
 * details, to TransferConfirmActivity marked with the FX parent. Up navigation always goes to
 * TransferAmountActivity. The adapter and the click handler share the same fxAssessments list, so
 * a row position indexes it directly.
 */
package com.tallatia.mobile.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallatia.mobile.R;
import com.tallatia.mobile.dagger.BaseActivity;
import com.tallatia.mobile.dialogs.ErrorDialogFragment;
import com.tallatia.mobile.services.TransferService;
import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v1.entity.FxAssessmentRepresentation;
import com.tallatia.mobile.services.network.v1.entity.RestTransferRequestResponse;
import com.tallatia.mobile.services.network.v1.entity.TransferRequestDetailsRepresentation;
import com.tallatia.mobile.services.network.v1.entity.TransferRequestRepresentation;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The TransferFXActivity shows all available fx assessments to the current transferRequest and
 * allows to select one offer that will be used for the following transaction.
 * The Activity expects the following intent parameters to be set:
 * <ul>
 * <li>{@link TransferFXActivity#ARG_TRANSFER_REQUEST} contains transfer request that was created from the user input.</li>
 * <li>{@link TransferFXActivity#ARG_TRANSFER_REQUEST_DETAILS} contains the corresponding transfer request details.</li>
 * <li>{@link TransferFXActivity#ARG_FX_ASSESSMENTS} contains a list of valid fx assessments.</li>
 * </ul>
 */
public class TransferFXActivity extends BaseActivity {
    /**
     * These keys must match the ones the launching activity uses. The assessments extra must be a
     * Serializable ArrayList of FxAssessmentRepresentation.
     */
    public static final String ARG_TRANSFER_REQUEST = "transferRequest";
    public static final String ARG_TRANSFER_REQUEST_DETAILS = "transferRequestDetails";
    public static final String ARG_FX_ASSESSMENTS = "fxAssessments";

    @Inject
    protected Lazy<TransferService> transferService;

    private TransferRequestRepresentation transferRequest;
    private TransferRequestDetailsRepresentation transferRequestDetails;
    /**
     * Typed as ArrayList because it arrives as a Serializable extra. The adapter wraps this same
     * list, so a clicked row position is an index into it.
     */
    private ArrayList<FxAssessmentRepresentation> fxAssessments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_fx);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        transferRequest = (TransferRequestRepresentation) intent.getSerializableExtra(ARG_TRANSFER_REQUEST);
        transferRequestDetails = (TransferRequestDetailsRepresentation) intent.getSerializableExtra(ARG_TRANSFER_REQUEST_DETAILS);
        // This raw cast does not check element types, so a wrong element type fails only later,
        // when an item is read as FxAssessmentRepresentation. The extra must be present because
        // size() is called on it below.
        fxAssessments = (ArrayList) intent.getSerializableExtra(ARG_FX_ASSESSMENTS);

        TextView amountTextView = (TextView) findViewById(R.id.amount);
        String amount = transferRequest.getMoney().getAmountStr() + " " + transferRequest.getMoney().getCurrencyCode();
        amountTextView.setText(amount);

        TextView selectFxHeadline = (TextView) findViewById(R.id.selectFXHeadline);
        // getQuantityText picks the plural form from the offer count; for example, a count of 1
        // selects the "one" form in locales that have one.
        selectFxHeadline.setText(getResources().getQuantityText(R.plurals.select_fx_options, fxAssessments.size()));

        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new FxAssessmentRepresentationArrayAdapter(this, fxAssessments));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexing fxAssessments directly works because the adapter was built on this same
                // list.
                FxAssessmentRepresentation fxAssessment = fxAssessments.get(position);
                fxAssessmentSelected(fxAssessment);
            }
        });
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // CLEAR_TOP brings back an existing TransferAmountActivity in the task and closes the
        // screens above it.
        Intent intent = new Intent(this, TransferAmountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onCreateSupportNavigateUpTaskStack(TaskStackBuilder builder) {
        // The synthetic back stack for up navigation uses the same fixed parent.
        builder.addNextIntent(getSupportParentActivityIntent());
    }

    /**
     * Update the given transferRequest with the selected fx assessment and show confirmation activity.
     *
     * @param fxAssessment The selected fx assessment.
     */
    private void fxAssessmentSelected(FxAssessmentRepresentation fxAssessment) {
        // The dialog stays open until one of the two callbacks dismisses it.
        showProgressDialog(R.string.processing);

        // Only the request id and the chosen assessment id are set on this object, and the
        // server's full request comes back in the response.
        TransferRequestRepresentation tr = new TransferRequestRepresentation();
        tr.setId(transferRequest.getId());
        tr.setFxAssessment(new FxAssessmentRepresentation());
        tr.getFxAssessment().setId(fxAssessment.getId());

        transferService.get().updateQuote(tr, false, new com.tallatia.mobile.services.Callback<RestTransferRequestResponse>() {
            @Override
            public void success(RestTransferRequestResponse restTransferRequestResponse, Response response) {
                // The server's first result replaces the request read from the intent, so the
                // confirm screen receives the updated request.
                transferRequest = restTransferRequestResponse.getResults().get(0);
                Intent intent = new Intent(TransferFXActivity.this, TransferConfirmActivity.class);
                intent.putExtra(TransferConfirmActivity.ARG_TRANSFER_REQUEST, transferRequest);
                // The details are forwarded exactly as received from the intent and are not
                // refreshed after the quote update.
                intent.putExtra(TransferConfirmActivity.ARG_TRANSFER_REQUEST_DETAILS, transferRequestDetails);
                // Passed as the enum name so TransferConfirmActivity can restore it with valueOf
                // and route up navigation back here.
                intent.putExtra(TransferConfirmActivity.ARG_PARENT_ACTIVITY, TransferConfirmActivity.EParentActivity.FX.name());

                dismissProgressDialog();
                // This activity is not finished, so back from the confirm screen returns to the
                // offer list.
                startActivity(intent);
            }

            @Override
            public void failure(RetrofitError error, RestResponse errorResponse) {
                dismissProgressDialog();
                showErrorMessage(errorResponse.getI18nMessage());
            }
        });
    }

    /**
     * Show an error message in a dialog.
     *
     * @param message The error message.
     */
    private void showErrorMessage(String message) {
        // No button state needs restoring here; only the dialog is shown.
        ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance(message);
        errorDialogFragment.show(getSupportFragmentManager(), "errorDialog");
    }

    /**
     * Binds each FxAssessmentRepresentation to a listview_fx_assessment row when getView runs.
     */
    protected static class FxAssessmentRepresentationArrayAdapter extends ArrayAdapter<FxAssessmentRepresentation> {
        public FxAssessmentRepresentationArrayAdapter(Context context, List<FxAssessmentRepresentation> values) {
            super(context, R.layout.listview_fx_assessment, values);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With attachToRoot false, parent supplies only layout parameters, and the ListView
            // attaches the returned row itself.
            View rowView = inflater.inflate(R.layout.listview_fx_assessment, parent, false);

            TextView sellAmountTextView = (TextView) rowView.findViewById(R.id.sellAmount);
            TextView convertExampleTextView = (TextView) rowView.findViewById(R.id.convertExample);
            ImageView iconImageView = (ImageView) rowView.findViewById(R.id.icon);

            FxAssessmentRepresentation fxAssessment = getItem(position);
            String sellAmount = fxAssessment.getSellAmount().getAmountStr() + " "
                    + fxAssessment.getSellAmount().getCurrencyCode();
            // The rate line names one unit of the sell currency and the rate in the buy currency;
            // for example, sell EUR, rate 1.1 and buy USD give "1 EUR = 1.1 USD".
            String convertExample = "1 " + fxAssessment.getSellAmount().getCurrencyCode()
                    + " = " + fxAssessment.getExchangeRate().toString() + " "
                    + fxAssessment.getBuyAmount().getCurrencyCode();

            sellAmountTextView.setText(sellAmount);
            convertExampleTextView.setText(convertExample);

            // Flag drawables are found by name, so the currency code CHF looks up "flag_chf".
            String iconName = "flag_" + fxAssessment.getSellAmount().getCurrencyCode().toLowerCase();
            int resID = getContext().getResources().getIdentifier(
                    iconName, "drawable", getContext().getPackageName());

            // getIdentifier returns 0 when no drawable has that name, and the row then keeps the
            // image defined by its layout.
            if (resID != 0) {
                iconImageView.setImageDrawable(getContext().getResources().getDrawable(resID));
            }

            return rowView;
        }
    }
}
