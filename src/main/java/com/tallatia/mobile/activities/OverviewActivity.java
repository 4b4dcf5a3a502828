package com.tallatia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;

import com.tallatia.mobile.R;
import com.tallatia.mobile.activities.fragments.BalanceItemFragment;
import com.tallatia.mobile.activities.fragments.PendingPaymentsFragment;
import com.tallatia.mobile.activities.fragments.TransactionItemFragment;
import com.tallatia.mobile.dagger.NavigationDrawerBaseActivity;
import com.tallatia.mobile.services.PushService;
import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v2.entity.ReceiptRepresentation;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * The first screen after login: balances, pending payments and the most recent transactions,
 * each shown from cache first and then loaded from the server. Opened with "registerPush" it also
 * registers the device for push and may ask to enable push.
 */
public class OverviewActivity extends NavigationDrawerBaseActivity implements BalanceItemFragment.OnBalanceItemLoadedListener,
        PendingPaymentsFragment.OnPendingPaymentsLoadedListener, TransactionItemFragment.OnTransactionItemInteractionListener {

    public static final String ARG_REGISTER_PUSH = "registerPush";
    /**
     * Number of recent transactions shown.
     */
    private static final int RECENT_TRANSACTIONS = 10;

    @Inject
    protected Lazy<PushService> pushService;

    private BalanceItemFragment balanceItemFragment;
    private PendingPaymentsFragment pendingPaymentsFragment;
    private TransactionItemFragment transactionItemFragment;
    /**
     * True from each onStart until all three lists have finished a non-cached load or failed. It
     * is passed to the fragments' loadData.
     */
    private boolean firstLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_overview);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            // The lists sit one below the other in a scroll view, so each grows to fit its rows.
            balanceItemFragment = BalanceItemFragment.newInstance(true);
            pendingPaymentsFragment = PendingPaymentsFragment.newInstance(true);
            transactionItemFragment = TransactionItemFragment.newInstance(true, RECENT_TRANSACTIONS, true, true, false, false);
            fragmentManager.beginTransaction()
                    .add(R.id.balancesContainer, balanceItemFragment)
                    .add(R.id.pendingPaymentsContainer, pendingPaymentsFragment)
                    .add(R.id.transactionsContainer, transactionItemFragment)
                    .commit();
            if (getIntent().getBooleanExtra(ARG_REGISTER_PUSH, false)) {
                pushService.get().setUp(this);
                pushService.get().askToEnablePush(this);
            }
        } else {
            // Recreated: the fragment manager has restored the fragments.
            balanceItemFragment = (BalanceItemFragment) fragmentManager.findFragmentById(R.id.balancesContainer);
            pendingPaymentsFragment = (PendingPaymentsFragment) fragmentManager.findFragmentById(R.id.pendingPaymentsContainer);
            transactionItemFragment = (TransactionItemFragment) fragmentManager.findFragmentById(R.id.transactionsContainer);
        }
    }

    @Override
    protected void onStart() {
        // The fragments added in onCreate have their views once the base onStart has run.
        super.onStart();
        firstLoad = true;
        refreshData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return createRefreshMenu(menu, isRefreshing());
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

    private void refreshData() {
        // Ignored while any of the lists is still loading.
        if (!isRefreshing()) {
            showRefreshing(true);
            balanceItemFragment.loadData(firstLoad);
            pendingPaymentsFragment.loadData(firstLoad);
            transactionItemFragment.loadData(firstLoad);
        }
    }

    private boolean isRefreshing() {
        return balanceItemFragment.isLoadingData() || pendingPaymentsFragment.isLoadingData() || transactionItemFragment.isLoadingData();
    }

    /**
     * The refresh ends when the last of the three lists has finished.
     */
    private void checkForLoading() {
        if (!isRefreshing()) {
            firstLoad = false;
            showRefreshing(false);
        }
    }

    @Override
    public void onAccountBalanceItemsLoadedSuccessful(boolean fromCache) {
        // Cached rows are shown first, then the server is asked.
        if (fromCache) {
            balanceItemFragment.loadData(false);
        } else {
            checkForLoading();
        }
    }

    @Override
    public void onAccountBalanceItemsLoadedWithError(RestResponse errorResponse) {
        checkForLoading();
    }

    @Override
    public void onOnPendingPaymentsLoadedSuccessful(boolean fromCache) {
        if (fromCache) {
            pendingPaymentsFragment.loadData(false);
        } else {
            checkForLoading();
        }
    }

    @Override
    public void onOnPendingPaymentsLoadedWithError(RestResponse errorResponse) {
        checkForLoading();
    }

    @Override
    public void onTransactionItemsLoadedSuccessful(boolean fromCache) {
        if (fromCache) {
            transactionItemFragment.loadData(false);
        } else {
            checkForLoading();
        }
    }

    @Override
    public void onTransactionItemsLoadedWithError(RestResponse errorResponse) {
        checkForLoading();
    }

    @Override
    public void onTransactionStartLoadMore() {
        // This list does not page.
    }

    @Override
    public void onTransactionClick(ReceiptRepresentation item) {
        Intent intent = new Intent(this, TransactionDetailsActivity.class);
        intent.putExtra("parentActivity", TransactionDetailsActivity.EParentActivity.OVERVIEW.name());
        intent.putExtra("receiptRepresentation", item);
        startActivity(intent);
    }
}
