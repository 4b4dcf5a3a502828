/*
 * Lists the user's accounts through an embedded AccountItemFragment and starts a transfer when one
 * is picked. onStart and the refresh menu item call refreshData, which asks the fragment to load.
 * The fragment's load callbacks end in checkForLoading, and between those points the refresh
 * button follows the fragment's loading flag. Picking an account stores it and opens a dialog of
 * allowed directions. The chosen option runs startTransfer, which chains three TransferService
 * calls (quote, counterpart accounts, details) and hands their results to TransferAmountActivity,
 * with a progress dialog covering the whole chain.
 */
package com.tallatia.mobile.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.tallatia.mobile.R;
import com.tallatia.mobile.activities.fragments.AccountItemFragment;
import com.tallatia.mobile.dagger.NavigationDrawerBaseActivity;
import com.tallatia.mobile.dialogs.ErrorDialogFragment;
import com.tallatia.mobile.dialogs.TransferMethodDialogFragment;
import com.tallatia.mobile.services.Callback;
import com.tallatia.mobile.services.TransferService;
import com.tallatia.mobile.services.network.base.entity.MoneyRepresentation;
import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v1.entity.AccountRepresentation;
import com.tallatia.mobile.services.network.v1.entity.RestTransferAccountResponse;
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

public class TransferAccountActivity extends NavigationDrawerBaseActivity implements AccountItemFragment.OnAccountInteractionListener, TransferMethodDialogFragment.OptionSelectListener {

    /**
     * Lazy wrapper filled by injection. The service is produced on the first get call and the same
     * one is returned afterwards.
     */
    @Inject protected Lazy<TransferService> transferService;
    private AccountItemFragment accountItemFragment;
    private Menu optionsMenu;
    /**
     * True from each onStart until a load ends with the fragment no longer loading. It is passed
     * to the fragment's loadData.
     */
    private boolean firstLoad;
    /**
     * The account the user picked last. It is kept between onAccountSelected and onOptionSelected
     * and saved across recreation.
     */
    private AccountRepresentation selectedAccountRepresentation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_transfer_account);
        if(savedInstanceState != null) {
            // Restores the picked account so that a direction chosen after recreation still has an
            // account to act on.
            selectedAccountRepresentation = (AccountRepresentation)savedInstanceState.getSerializable("selectedAccountRepresentation");
        }
        accountItemFragment = (AccountItemFragment)getSupportFragmentManager().findFragmentById(R.id.accountsFragment);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putSerializable("selectedAccountRepresentation", selectedAccountRepresentation);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        firstLoad = true;
        refreshData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so setRefreshActionButtonState can reach the refresh item later. It stays null
        // until the menu is first created.
        optionsMenu = menu;
        boolean processed;
        if (!mNavigationDrawerFragment.isDrawerOpen()) {

            getMenuInflater().inflate(R.menu.overview, menu);
            restoreActionBar();
            // Syncs the refresh item with a load that may have begun in onStart before the menu
            // existed.
            setRefreshActionButtonState(isRefreshing());
            processed = true;
        } else {
            processed = super.onCreateOptionsMenu(menu);
        }
        return processed;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed;
        switch (item.getItemId()) {
            case R.id.action_refresh:
                refreshData();
                processed = true;
                break;
            default:
                processed = super.onOptionsItemSelected(item);
                break;
        }

        return processed;
    }

    private void setRefreshActionButtonState(boolean refreshing) {
        if (optionsMenu != null) {
            final MenuItem refreshItem = optionsMenu.findItem(R.id.action_refresh);
            if (refreshItem != null) {
                // From Honeycomb on, the refresh item shows a spinner as its action view. Older
                // versions disable the item and toggle a separate progress bar instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    if (refreshing) {
                        refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
                    } else {
                        refreshItem.setActionView(null);
                    }
                } else {
                    refreshItem.setEnabled(!refreshing);
                }
            }
        }

        // This part does not depend on the menu, so on older versions the progress bar shows even
        // before the menu is created.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ProgressBar pb = (ProgressBar)findViewById(R.id.progressBar);
            if (refreshing) {
                pb.setVisibility(View.VISIBLE);
            } else {
                pb.setVisibility(View.GONE);
            }
        }
    }

    private void refreshData() {
        // Skips the request while the fragment is already loading, so repeated taps on refresh
        // start only one load.
        if (!isRefreshing()) {
            setRefreshActionButtonState(true);
            accountItemFragment.loadData(firstLoad);
        }
    }

    private boolean isRefreshing() {
        return accountItemFragment.isLoadingData();
    }

    private void checkForLoading() {
        // Only when the fragment reports no load in progress does the screen leave first-load mode
        // and stop the spinner. A load still running keeps both as they are.
        if(!isRefreshing()) {
            firstLoad = false;
            setRefreshActionButtonState(false);
        }
    }

    @Override
    public void onAccountSelected(AccountRepresentation accountRepresentation) {
        // Options are added in a fixed order, "to" before "from". An account that allows neither
        // gives the dialog an empty list.
        ArrayList<String> options = new ArrayList<String>(3);
        if(accountRepresentation.isAllowCashOut()) {
            options.add(getString(R.string.transfer_to));
        }
        if(accountRepresentation.isAllowAddCash()) {
            options.add(getString(R.string.transfer_from));
        }
        // Stored before the dialog opens, because the dialog's answer arrives later in
        // onOptionSelected carrying only the option text.
        selectedAccountRepresentation = accountRepresentation;
        TransferMethodDialogFragment transferMethodDialogFragment = TransferMethodDialogFragment.newInstance(options);
        transferMethodDialogFragment.show(getSupportFragmentManager(), "transferMethodDialog");
    }

    private void startTransfer(AccountRepresentation accountRepresentation, TransferRequestRepresentation.ETransferDirection direction){
        TransferRequestRepresentation transferRequestRepresentation = new TransferRequestRepresentation();
        // Builds a zero-amount request in the account's currency. The picked account is the
        // destination for TRANSFER_OUT and the source otherwise, and the other side is left unset
        // here.
        transferRequestRepresentation.setTransferDirection(direction);
        transferRequestRepresentation.setMoney(new MoneyRepresentation());
        transferRequestRepresentation.getMoney().setCurrencyCode(accountRepresentation.getCurrencyCode());
        transferRequestRepresentation.getMoney().setAmount(0L);
        if(direction.equals(TransferRequestRepresentation.ETransferDirection.TRANSFER_OUT)){
            transferRequestRepresentation.setDstAcct(new TransferAccountRepresentation(accountRepresentation));
        } else {
            transferRequestRepresentation.setSrcAcct(new TransferAccountRepresentation(accountRepresentation));
        }
        // The dialog stays up until one of five exits dismisses it: any of the three failures, an
        // empty account list, or the hand-off to the amount screen.
        showProgressDialog(R.string.processing);
        transferService.get().createQuote(transferRequestRepresentation, new Callback<RestTransferRequestResponse>() {
            @Override
            public void success(RestTransferRequestResponse restTransferRequestResponse, Response response) {
                // Only the first returned request is used, and every later call works on this
                // returned copy rather than the locally built one.
                final TransferRequestRepresentation tr = restTransferRequestResponse.getResults().get(0);
                 transferService.get().loadSourceOrDestinationAccounts(tr, new Callback<RestTransferAccountResponse>() {
                    @Override
                    public void success(final RestTransferAccountResponse restTransferAccountResponse, Response response) {
                        final List<TransferAccountRepresentation> transferAccounts = restTransferAccountResponse.getResults();
                        // A null or empty list ends the flow with an error, since there is no
                        // counterpart account to transfer with.
                        if (transferAccounts == null || transferAccounts.size() == 0){
                            dismissProgressDialog();
                            showErrorMessage(getString(R.string.no_accounts));
                        } else {
                            // With exactly one counterpart, it fills the open side. For
                            // TRANSFER_OUT the picked account is already the destination, so the
                            // counterpart becomes the source, and the reverse holds for
                            // TRANSFER_IN. With several counterparts the side stays unset and all
                            // of them go on in the intent.
                            if (transferAccounts.size() == 1){
                                if (tr.getTransferDirection().equals(TransferRequestRepresentation.ETransferDirection.TRANSFER_OUT)){
                                    tr.setSrcAcct(transferAccounts.get(0));
                                } else {
                                    tr.setDstAcct(transferAccounts.get(0));
                                }
                            }
                            transferService.get().loadDetails(tr, new Callback<RestTransferRequestDetailsResponse>() {
                                    @Override
                                    public void success(final RestTransferRequestDetailsResponse restTransferRequestDetailsResponse, Response response) {
                                        final TransferRequestDetailsRepresentation trd = restTransferRequestDetailsResponse.getResults().get(0);
                                        // Converts the counterpart list into the account objects
                                        // passed to the amount screen; filterAccounts decides
                                        // which ones are kept.
                                        final ArrayList<AccountRepresentation> filteredAccounts = filterAccounts(transferAccounts);
                                        Intent intent = new Intent(TransferAccountActivity.this, TransferAmountActivity.class);
                                        intent.putExtra(TransferAmountActivity.ARG_TRANSFER_REQUEST, tr);
                                        intent.putExtra(TransferAmountActivity.ARG_TRANSFER_REQUEST_DETAILS, trd);
                                        intent.putExtra(TransferAmountActivity.ARG_FILTERED_ACCOUNTS, filteredAccounts);
                                        dismissProgressDialog();
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void failure(RetrofitError retrofitError, RestResponse restResponse) {
                                        dismissProgressDialog();
                                        showErrorMessage(restResponse.getI18nMessage());
                                    }
                            });
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError, RestResponse restResponse) {
                        dismissProgressDialog();
                        showErrorMessage(restResponse.getI18nMessage());
                    }
                });
            }
            @Override
            public void failure(RetrofitError retrofitError, RestResponse restResponse) {
                dismissProgressDialog();
                showErrorMessage(restResponse.getI18nMessage());
            }
        });
    }

    private void showErrorMessage(String message){
        ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance(message);
        errorDialogFragment.show(getSupportFragmentManager(), "errorDialog");
    }

    /**
     * An entry with a null or empty external name becomes a new WALLET account that allows both
     * directions and has a localized display name. Any other entry is matched by display name
     * against the fragment's loaded accounts and dropped if nothing matches. Example: three
     * entries, one unnamed plus "Savings" and "Old", where only "Savings" is loaded, give two
     * accounts: the wallet and Savings.
     */
    private ArrayList<AccountRepresentation> filterAccounts(List<TransferAccountRepresentation> transferAccounts){
        ArrayList<AccountRepresentation> accounts = new ArrayList<AccountRepresentation>(transferAccounts.size());
        AccountRepresentation accountRepresentation;
        for (TransferAccountRepresentation transferAccount: transferAccounts){
            if (StringUtils.isEmpty(transferAccount.getExternalAccountDisplayName()))
            {
                AccountRepresentation wallet = new AccountRepresentation();
                wallet.setWalletNumber(transferAccount.getWalletNumber());
                wallet.setAccountType("WALLET");
                wallet.setDisplayName(getString(R.string.my_account_balances));
                wallet.setAllowAddCash(true);
                wallet.setAllowCashOut(true);
                accounts.add(wallet);
            } else {
                accountRepresentation = findAccountRepresentation(transferAccount.getExternalAccountDisplayName());
                if (accountRepresentation != null){
                    accounts.add(accountRepresentation);
                }
            }
        }

        return accounts;
    }

    private AccountRepresentation findAccountRepresentation(String displayName){
        // Returns the first loaded account whose display name equals the given one exactly, or
        // null if none does.
        for(AccountRepresentation representation : accountItemFragment.getAccounts()) {
            if(representation.getDisplayName().equals(displayName)) {
                return representation;
            }
        }
        return null;
    }

    @Override
    public void onAccountItemsLoadedWithError(RestResponse restResponse) {
        // A failed load still clears the refresh state through checkForLoading; no error is shown
        // here.
        checkForLoading();
    }

    @Override
    public void onAccountItemsLoadedSuccessful(boolean fromCache) {
        // Cached results are followed at once by a second load with firstLoad false. Only the
        // result of that second load ends the refresh state.
        if(fromCache) {
            accountItemFragment.loadData(false);
        } else {
            checkForLoading();
        }
    }

    @Override
    public void onOptionSelected(String option) {
        // Options are matched by their localized text, the same strings onAccountSelected put in
        // the list. The transfer_to text starts a TRANSFER_OUT, the transfer_from text a
        // TRANSFER_IN, and any other text does nothing.
        if (option.equals(getString(R.string.transfer_to))) {
            startTransfer(selectedAccountRepresentation, TransferRequestRepresentation.ETransferDirection.TRANSFER_OUT);
        } else if (option.equals(getString(R.string.transfer_from))) {
            startTransfer(selectedAccountRepresentation, TransferRequestRepresentation.ETransferDirection.TRANSFER_IN);
        }

    }
}
