/*
 * Hosts one paging transaction list and runs its refresh cycle. Each onStart sets firstLoad and
 * asks the fragment to load. A load served from cache starts a second load, and only that load or
 * an error clears firstLoad and stops the spinner. The refresh menu action takes the same path
 * through refreshData. Tapping a row opens the transaction details with this screen as parent.
 */
package com.tallatia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.tallatia.mobile.R;
import com.tallatia.mobile.activities.fragments.TransactionItemFragment;
import com.tallatia.mobile.dagger.NavigationDrawerBaseActivity;
import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v2.entity.ReceiptRepresentation;

/**
 * All transactions, wallet and card, newest first. Further pages load while scrolling.
 */
public class HistoryActivity extends NavigationDrawerBaseActivity implements TransactionItemFragment.OnTransactionItemInteractionListener {

    /**
     * Transactions per page; a shorter page ends the paging.
     */
    private static final int BATCH_SIZE = 20;

    private TransactionItemFragment transactionItemFragment;
    /**
     * True from each onStart until a non-cached load or an error ends the first load. It is passed
     * to loadData.
     */
    private boolean firstLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_history);
        // On first creation the fragment is made and added. After recreation the fragment manager
        // has already restored it, so it is looked up in its container; adding it again would give
        // a second list.
        if (savedInstanceState == null) {
            transactionItemFragment = TransactionItemFragment.newInstance(false, BATCH_SIZE, true, true, false, true);
            getSupportFragmentManager().beginTransaction().add(R.id.transactionsContainer, transactionItemFragment).commit();
        } else {
            transactionItemFragment = (TransactionItemFragment) getSupportFragmentManager().findFragmentById(R.id.transactionsContainer);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        firstLoad = true;
        refreshData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is rebuilt with the current loading state, so a spinner that is already running
        // stays shown when the menu is invalidated, for example when the drawer closes.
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
        // A refresh asked for while the fragment is still loading is dropped, so tapping refresh
        // twice starts only one load.
        if (!isRefreshing()) {
            showRefreshing(true);
            transactionItemFragment.loadData(firstLoad);
        }
    }

    private boolean isRefreshing() {
        return transactionItemFragment.isLoadingData();
    }

    @Override
    public void onTransactionItemsLoadedSuccessful(boolean fromCache) {
        // Cached rows are shown first, then the server is asked.
        if (fromCache) {
            // The spinner keeps running here: this second load reports back through the same
            // callbacks, and only its non-cached result stops the spinner.
            transactionItemFragment.loadData(false);
        } else {
            firstLoad = false;
            showRefreshing(false);
        }
    }

    @Override
    public void onTransactionItemsLoadedWithError(RestResponse errorResponse) {
        // An error also ends the first load. Any later refresh, from the menu or a page, passes
        // false to loadData until the next onStart.
        firstLoad = false;
        showRefreshing(false);
    }

    @Override
    public void onTransactionStartLoadMore() {
        // Ended by the page's loaded or error callback.
        showRefreshing(true);
    }

    @Override
    public void onTransactionClick(ReceiptRepresentation item) {
        Intent intent = new Intent(this, TransactionDetailsActivity.class);
        // The enum is passed as its name string under the key parentActivity, next to the tapped
        // receipt.
        intent.putExtra("parentActivity", TransactionDetailsActivity.EParentActivity.HISTORY.name());
        intent.putExtra("receiptRepresentation", item);
        startActivity(intent);
    }
}
