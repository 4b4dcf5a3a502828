/*
 * Shows the amount step of a transfer. It starts from a transfer request and its details passed in
 * the intent and lets the user type an amount or choose the whole balance. The user also picks the
 * source or destination account where the request does not already fix one. On Next it sends a
 * trimmed copy of the request for a new quote, then loads details, then loads FX assessments, each
 * call started from the previous one's success. It then opens the FX screen or the confirm screen.
 * The fields transferRequest and transferRequestDetails are shared state: listeners write into the
 * request, and server replies replace both.
 */
package com.tallatia.mobile.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.tallatia.mobile.R;
import com.tallatia.mobile.activities.fragments.AccountItemFragment;
import com.tallatia.mobile.activities.fragments.BalanceItemFragment;
import com.tallatia.mobile.dagger.BaseActivity;
import com.tallatia.mobile.dialogs.ErrorDialogFragment;
import com.tallatia.mobile.services.Callback;
import com.tallatia.mobile.services.TransferService;
import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v1.entity.AccountRepresentation;
import com.tallatia.mobile.services.network.v1.entity.FxAssessmentRepresentation;
import com.tallatia.mobile.services.network.v1.entity.RestFxAssessmentResponse;
import com.tallatia.mobile.services.network.v1.entity.RestTransferRequestDetailsResponse;
import com.tallatia.mobile.services.network.v1.entity.RestTransferRequestResponse;
import com.tallatia.mobile.services.network.v1.entity.TransferAccountRepresentation;
import com.tallatia.mobile.services.network.v1.entity.TransferRequestDetailsRepresentation;
import com.tallatia.mobile.services.network.v1.entity.TransferRequestRepresentation;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Listens to the balance fragment so the balances headline can be refreshed whenever a load
 * succeeds.
 */
public class TransferAmountActivity extends BaseActivity implements BalanceItemFragment.OnBalanceItemLoadedListener {

    /**
     * Extra keys read in onCreate; the first two are also used when passing the request and
     * details on to the FX or confirm screen.
     */
    public static final String ARG_TRANSFER_REQUEST = "transferRequest";
    public static final String ARG_TRANSFER_REQUEST_DETAILS = "transferRequestDetails";
    public static final String ARG_FILTERED_ACCOUNTS = "filteredAccounts";
    /**
     * Lazy defers creating TransferService until onNextClick first calls get; the field is filled
     * by TransferAmountActivity$$InjectAdapter.
     */
    @Inject protected Lazy<TransferService> transferService;
    private EditText amountEditText;
    private Button nextButton;
    /**
     * Working copy of the transfer: the checkbox and spinner listeners write into it, and a
     * successful updateQuote replaces it with the server's first result.
     */
    private TransferRequestRepresentation transferRequest;
    /**
     * Choices offered for whichever of the source or destination account the request does not
     * already fix.
     */
    private ArrayList<AccountRepresentation> filteredAccounts;
    /**
     * Its maximum amount decides whether the whole-balance checkbox is offered; it is replaced
     * after loadDetails succeeds.
     */
    private TransferRequestDetailsRepresentation transferRequestDetails;
    private BalanceItemFragment balanceItemFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_amount);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // The extras are read without null checks. transferRequest and transferRequestDetails are
        // dereferenced below, so callers must supply both. filteredAccounts is needed whenever
        // either account is missing from the request.
        transferRequest = (TransferRequestRepresentation) intent.getSerializableExtra(ARG_TRANSFER_REQUEST);
        transferRequestDetails = (TransferRequestDetailsRepresentation) intent.getSerializableExtra
                (ARG_TRANSFER_REQUEST_DETAILS);
        filteredAccounts = (ArrayList<AccountRepresentation>) intent.getSerializableExtra(ARG_FILTERED_ACCOUNTS);
        nextButton = (Button) findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });
        balanceItemFragment = (BalanceItemFragment) getSupportFragmentManager().findFragmentById(R.id
                .balancesFragment);
        balanceItemFragment.setResizeList(true);
        TextView currencyTextView = (TextView) findViewById(R.id.currency);
        currencyTextView.setText(transferRequest.getMoney().getCurrencyCode());
        amountEditText = (EditText) findViewById(R.id.amount);
        final CheckBox totalBalanceCheckBox = (CheckBox) findViewById(R.id.totalBalance);
        // Only when the details carry a maximum amount can the whole balance be chosen; otherwise
        // the checkbox is hidden and gets no listener, so it stays unchecked.
        if (transferRequestDetails.getMaximumAmount() != null) {
            totalBalanceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking fills the field with the maximum amount and locks it. The text
                    // watcher ignores that change because the box is already checked, so Next is
                    // enabled here. Unchecking clears the field, and the watcher then disables
                    // Next because the text is blank.
                    transferRequest.setTransferEntireAccountBalance(isChecked);
                    if (isChecked) {
                        amountEditText.setEnabled(false);
                        amountEditText.setText(transferRequestDetails.getMaximumAmount().getAmountStr());
                        nextButton.setEnabled(true);
                    } else {
                        amountEditText.setText("");
                        amountEditText.setEnabled(true);
                    }
                }
            });
        } else {
            totalBalanceCheckBox.setVisibility(View.GONE);
        }
        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While the whole-balance box is checked the button is left alone. Otherwise Next
                // is enabled for any non-blank text not starting with a minus sign, e.g. "12.50"
                // enables it, while "-5" or "  " disables it. The text is not parsed here, so "0"
                // still enables Next and is rejected only after updateQuote replies.
                if (!totalBalanceCheckBox.isChecked()) {
                    if (StringUtils.isNotBlank(s) && !StringUtils.startsWith(s, "-")) {
                        nextButton.setEnabled(true);
                    } else {
                        nextButton.setEnabled(false);
                    }
                }
            }
        });
        amountEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Reacts to the keyboard's Next action or a hardware Enter press. Because && binds
                // tighter than ||, event is only read in the IME_NULL case. The event is reported
                // handled even when Next is disabled.
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL && event.getAction() ==
                        KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if(nextButton.isEnabled()) {
                        onNextClick();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        final Spinner fromSpinner = (Spinner) findViewById(R.id.fromSpinner);
        final Spinner toSpinner = (Spinner) findViewById(R.id.toSpinner);
        // A source account already in the request is shown as the only, fixed choice. Otherwise
        // the user picks from filteredAccounts. The current selection is copied into the request
        // at once, so the request has a source even if the listener never fires.
        if (transferRequest.getSrcAcct() != null) {
            fromSpinner.setEnabled(false);
            List<TransferAccountRepresentation> accounts = new ArrayList<>(1);
            accounts.add(transferRequest.getSrcAcct());
            fromSpinner.setAdapter(new TransferAccountArrayAdapter(this, accounts));
        } else {
            fromSpinner.setAdapter(new AccountArrayAdapter(this, filteredAccounts));
            transferRequest.setSrcAcct(new TransferAccountRepresentation((AccountRepresentation) fromSpinner
                    .getSelectedItem()));
            fromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    transferRequest.setSrcAcct(new TransferAccountRepresentation((AccountRepresentation) fromSpinner
                            .getItemAtPosition(position)));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        // The destination account follows the same rules as the source above.
        if (transferRequest.getDstAcct() != null) {
            toSpinner.setEnabled(false);
            List<TransferAccountRepresentation> accounts = new ArrayList<>(1);
            accounts.add(transferRequest.getDstAcct());
            toSpinner.setAdapter(new TransferAccountArrayAdapter(this, accounts));
        } else {
            toSpinner.setAdapter(new AccountArrayAdapter(this, filteredAccounts));
            transferRequest.setDstAcct(new TransferAccountRepresentation((AccountRepresentation) toSpinner
                    .getSelectedItem()));
            toSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    transferRequest.setDstAcct(new TransferAccountRepresentation((AccountRepresentation) toSpinner
                            .getItemAtPosition(position)));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restores Next when the screen comes back with text still in the field, e.g. after
        // onNextClick disabled it and another activity was opened on top.
        if (amountEditText.getText().length() > 0) {
            nextButton.setEnabled(true);
        }
        setHeadline();
        // The headline is set now from whatever the fragment holds, and again after each
        // successful load.
        balanceItemFragment.loadData(true);
    }

    @Override
    public void onAccountBalanceItemsLoadedSuccessful(boolean fromCache) {
        setHeadline();
        // A result served from the cache triggers a second load with false; a result not marked
        // fromCache triggers no further load.
        if (fromCache) {
            balanceItemFragment.loadData(false);
        }
    }

    @Override
    public void onAccountBalanceItemsLoadedWithError(RestResponse errorResponse) {
    }

    private void setHeadline() {
        TextView accountBalancesHeadline = (TextView) findViewById(R.id.accountBalancesHeadline);
        // getQuantityText picks the plural form of the headline from the number of balance items,
        // so one item and several items get different wording.
        accountBalancesHeadline.setText(getResources().getQuantityText(R.plurals.account_balances, balanceItemFragment
                .getItemCount()));
    }

    protected void onNextClick() {
        // The enabled check and the immediate disable stop a second click or Enter press from
        // sending another request while the first is running.
        if (nextButton.isEnabled()) {
            nextButton.setEnabled(false);
            showProgressDialog(R.string.processing);
            // Clearing the numeric amount leaves the request carrying only the text the user
            // typed.
            transferRequest.getMoney().setAmount(null);
            transferRequest.getMoney().setAmountStr(amountEditText.getText().toString());
            EditText noteEditText = (EditText) findViewById(R.id.note);
            // The copy sent carries only the id, money, notes and whole-balance flag, plus at most
            // one account chosen below.
            TransferRequestRepresentation tr = new TransferRequestRepresentation();
            tr.setId(transferRequest.getId());
            tr.setMoney(transferRequest.getMoney());
            tr.setNotes(noteEditText.getText().toString());
            tr.setTransferEntireAccountBalance(transferRequest.isTransferEntireAccountBalance());
            // For an outgoing transfer only the source account is sent, and only when it has no id
            // yet. For any other direction the same rule applies to the destination. An account
            // that already has an id is left out.
            if (transferRequest.getTransferDirection().equals(TransferRequestRepresentation.ETransferDirection.TRANSFER_OUT)) {
                if (transferRequest.getSrcAcct().getId() == null) {
                    tr.setSrcAcct(transferRequest.getSrcAcct());
                }
            } else {
                if (transferRequest.getDstAcct().getId() == null) {
                    tr.setDstAcct(transferRequest.getDstAcct());
                }
            }
            // Each failure callback dismisses the progress dialog and shows the server's localized
            // message, which also re-enables Next for a retry.
            transferService.get().updateQuote(tr, true, new Callback<RestTransferRequestResponse>() {
                @Override
                public void success(RestTransferRequestResponse restTransferRequestResponse, Response response) {
                    // The first result replaces the working request, so loadDetails, loadFx and
                    // the next screen all see the server's amounts.
                    transferRequest = restTransferRequestResponse.getResults().get(0);
                    if (transferRequest.getMoney().getAmount() <= 0) {
                        dismissProgressDialog();
                        // showErrorMessage re-enables Next, so it is disabled again after the
                        // field is cleared; swapping the order would leave Next enabled with an
                        // empty field.
                        showErrorMessage(getString(R.string.invalid_amount));
                        amountEditText.setText("");
                        nextButton.setEnabled(false);
                    } else {
                        transferService.get().loadDetails(transferRequest, new Callback<RestTransferRequestDetailsResponse>() {
                            @Override
                            public void success(RestTransferRequestDetailsResponse
                                                        restTransferRequestDetailsResponse, Response response) {
                                // The first details result replaces the details that came in the
                                // intent and is forwarded to whichever screen opens next.
                                transferRequestDetails = restTransferRequestDetailsResponse.getResults().get(0);
                                transferService.get().loadFx(transferRequest, new Callback<RestFxAssessmentResponse>
                                        () {
                                    @Override
                                    public void success(RestFxAssessmentResponse restFxAssessmentResponse,
                                                        Response response) {
                                        // A non-empty list of FX assessments leads to the FX
                                        // screen with a copy of that list. A null or empty list
                                        // goes straight to the confirm screen, marked with AMOUNT
                                        // as the screen it came from.
                                        if (restFxAssessmentResponse.getResults() != null && !restFxAssessmentResponse
                                                .getResults().isEmpty()) {
                                            Intent intent = new Intent(TransferAmountActivity.this,
                                                    TransferFXActivity.class);
                                            intent.putExtra(ARG_TRANSFER_REQUEST, transferRequest);
                                            intent.putExtra(ARG_TRANSFER_REQUEST_DETAILS,
                                                    transferRequestDetails);
                                            // Copied into an ArrayList, which is Serializable, so
                                            // it can travel as an intent extra.
                                            ArrayList<FxAssessmentRepresentation> assessmentRepresentationArrayList =
                                                    new ArrayList<>(restFxAssessmentResponse.getResults());
                                            intent.putExtra(TransferFXActivity.ARG_FX_ASSESSMENTS,
                                                    assessmentRepresentationArrayList);
                                            dismissProgressDialog();
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(TransferAmountActivity.this,
                                                    TransferConfirmActivity.class);
                                            intent.putExtra(ARG_TRANSFER_REQUEST, transferRequest);
                                            intent.putExtra(ARG_TRANSFER_REQUEST_DETAILS,
                                                    transferRequestDetails);
                                            intent.putExtra(TransferConfirmActivity.ARG_PARENT_ACTIVITY,
                                                    TransferConfirmActivity.EParentActivity.AMOUNT.name());
                                            dismissProgressDialog();
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error, RestResponse errorResponse) {
                                        dismissProgressDialog();
                                        showErrorMessage(errorResponse.getI18nMessage());
                                    }
                                });
                            }

                            @Override
                            public void failure(RetrofitError error, RestResponse errorResponse) {
                                dismissProgressDialog();
                                showErrorMessage(errorResponse.getI18nMessage());
                            }
                        });
                    }
                }

                @Override
                public void failure(RetrofitError error, RestResponse errorResponse) {
                    dismissProgressDialog();
                    showErrorMessage(errorResponse.getI18nMessage());
                }
            });
        }
    }

    private void showErrorMessage(String message) {
        // Enabling Next here lets the user retry after any failed call; the dialog is shown under
        // the tag "errorDialog".
        nextButton.setEnabled(true);
        ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance(message);
        errorDialogFragment.show(getSupportFragmentManager(), "errorDialog");
    }

    /**
     * Adapter for choosable accounts: the closed spinner shows just the display name, while the
     * open list uses the fuller account row filled by AccountItemFragment.
     */
    private class AccountArrayAdapter extends ArrayAdapter<AccountRepresentation> {
        public AccountArrayAdapter(Context context, List<AccountRepresentation> values) {
            super(context, R.layout.fragment_account_listitem, values);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call, and convertView is not reused.
            View rowView = inflater.inflate(R.layout.fragment_account_listitem, parent, false);
            AccountRepresentation account = getItem(position);
            AccountItemFragment.fillAccountItemView(getResources(), getContext(), rowView, account);
            return rowView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            AccountRepresentation account = getItem(position);
            TextView textView = (TextView) rowView.findViewById(android.R.id.text1);
            textView.setText(account.getDisplayName());
            return rowView;
        }
    }

    /**
     * Adapter for a fixed account: getView delegates to getDropDownView, so both the closed
     * spinner and its list show only the display name.
     */
    private class TransferAccountArrayAdapter extends ArrayAdapter<TransferAccountRepresentation> {
        public TransferAccountArrayAdapter(Context context, List<TransferAccountRepresentation> values) {
            super(context, android.R.layout.simple_spinner_item, values);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getDropDownView(position, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            TransferAccountRepresentation account = getItem(position);
            TextView textView = (TextView) rowView.findViewById(android.R.id.text1);
            textView.setText(account.getDisplayName());
            return rowView;
        }
    }
}
