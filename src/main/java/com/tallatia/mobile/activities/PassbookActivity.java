/*
 * Shows the user's card accounts and turns a selected one into a pass for a separate wallet app.
 * AccountItemFragment does the loading; this activity starts loads in refreshData, mirrors the
 * fragment's loading flag in the refresh action, and ends the spinner from the fragment's load
 * callbacks. Selecting an account either calls createPass at once or, when the wallet app is
 * missing, stores the account and asks first, with onOk resuming createPass. createPass calls
 * PassbookService, then opens the pass in the wallet app or sends the user to its store page.
 */
package com.tallatia.mobile.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import com.tallatia.mobile.dialogs.QuestionDialogFragment;
import com.tallatia.mobile.services.Callback;
import com.tallatia.mobile.services.PassbookService;
import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v1.entity.AccountRepresentation;
import com.tallatia.mobile.services.network.v1.entity.RestPassbookDownloadResponse;

import dagger.Lazy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PassbookActivity extends NavigationDrawerBaseActivity implements AccountItemFragment.OnAccountInteractionListener, QuestionDialogFragment.OkListener {

    @Inject
    protected Lazy<PassbookService> passbookService;

    private AccountItemFragment accountItemFragment;
    /**
     * Account waiting on the install question's answer; it goes into the saved instance state so
     * onOk still has it after the activity is recreated.
     */
    private AccountRepresentation selectedAccountRepresentation;
    /**
     * Null until onCreateOptionsMenu runs; setRefreshActionButtonState then skips the menu part.
     */
    private Menu optionsMenu;
    /**
     * True from onStart until a load ends with non-cached data or an error, and passed to the
     * fragment's loadData.
     */
    private boolean firstLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_passbook);
        if (savedInstanceState != null) {
            selectedAccountRepresentation = (AccountRepresentation) savedInstanceState.getSerializable("selectedAccountRepresentation");
        }
        accountItemFragment = (AccountItemFragment) getSupportFragmentManager().findFragmentById(R.id.accountsFragment);
        accountItemFragment.setOnlyCards(true);
        accountItemFragment.setResizeList(true);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putSerializable("selectedAccountRepresentation", selectedAccountRepresentation);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start counts as a first load again, so returning to the activity hands true to the
        // fragment.
        firstLoad = true;
        refreshData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        boolean processed;
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            getMenuInflater().inflate(R.menu.overview, menu);
            restoreActionBar();
            // A load started in onStart may still be running when the menu is created, so the
            // fresh refresh item takes the current loading state here.
            setRefreshActionButtonState(isRefreshing());
            processed = true;
        } else {
            // With the drawer open no overview menu is inflated, so the refresh item is absent and
            // setRefreshActionButtonState finds nothing to change.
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

    private void refreshData() {
        // Skips while the fragment is still loading, so repeated refresh taps do not start a
        // second load.
        if (!isRefreshing()) {
            setRefreshActionButtonState(true);
            accountItemFragment.loadData(firstLoad);
        }
    }

    private void setRefreshActionButtonState(boolean isLoading) {
        if (optionsMenu != null) {
            final MenuItem refreshItem = optionsMenu.findItem(R.id.action_refresh);
            if (refreshItem != null) {
                // From Honeycomb on, the refresh item's action view is swapped for an
                // indeterminate progress layout; before that, the item is only disabled and the
                // separate progress bar below shows the load, even when no menu exists yet.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    if (isLoading) {
                        refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
                    } else {
                        refreshItem.setActionView(null);
                    }
                } else {
                    refreshItem.setEnabled(!isLoading);
                }
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ProgressBar pb = (ProgressBar)findViewById(R.id.progressBar);
            if (isLoading) {
                pb.setVisibility(View.VISIBLE);
            } else {
                pb.setVisibility(View.GONE);
            }
        }
    }

    private boolean isRefreshing() {
        return accountItemFragment.isLoadingData();
    }
    
    private boolean hasPassWalletInstalled() {

        boolean isInstalled = false;
        PackageManager pm = getApplicationContext().getPackageManager();

        if(pm != null) {
            // getLaunchIntentForPackage returns null when the package is absent or has no
            // launchable activity, which counts here as not installed.
            Intent intent = pm.getLaunchIntentForPackage("com.attidomobile.passwallet");
            if (intent != null) {
                isInstalled = true;
            }
        }
        return isInstalled;
    }
    
    private void createPass(AccountRepresentation accountRepresentation) {
        showProgressDialog(R.string.generating_pass);
        passbookService.get().generatePass(accountRepresentation, new Callback<RestPassbookDownloadResponse>() {
            @Override
            public void success(RestPassbookDownloadResponse restResponse, Response response) {
                // The response must hold at least one result. An empty list throws here.
                String resultUri = passbookService.get().generateDownloadUrl(restResponse.getResults().get(0));
                Intent intent = new Intent();
                // NEW_TASK is needed because both branches start the activity from the application
                // context, not from this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                
                if (hasPassWalletInstalled()) {
                    intent.setClassName("com.attidomobile.passwallet", "com.attidomobile.passwallet.activity.TicketDetailActivity");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setDataAndType(Uri.parse(resultUri), "application/vnd.apple.pkpass");
                    dismissProgressDialog();
                    getApplicationContext().startActivity(intent);
                } else {
                    // Without the wallet, the pass URL travels to the store page as a referrer
                    // parameter; URL encoding turns ':' and '/' into %3A and %2F so it stays one
                    // query value. If encoding fails, the store opens with no referrer.
                    String referrer = "";
                    try {
                        String encodedURL = URLEncoder.encode(resultUri, "UTF-8");
                        referrer = "&referrer=" + encodedURL;
                    } catch (UnsupportedEncodingException e) {
                        //Ignore
                    }
                    dismissProgressDialog();
                    // When no app handles the market scheme, ActivityNotFoundException is thrown
                    // and the same intent is retried with the web store address.
                    try {
                        intent.setData(Uri.parse("market://details?id=com.attidomobile.passwallet" + referrer));
                        getApplicationContext().startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.attidomobile.passwallet" + referrer));
                        getApplicationContext().startActivity(intent);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error, RestResponse responseErrors) {
                dismissProgressDialog();
                ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance(responseErrors.getI18nMessage());
                errorDialogFragment.show(getSupportFragmentManager(), "errorDialog");

            }
        });
    }

    @Override
    public void onAccountSelected(AccountRepresentation accountRepresentation) {
        // Without the wallet, the account is kept and a question dialog shown; confirming runs
        // createPass, which then takes the store branch.
        if (!hasPassWalletInstalled()) {
            selectedAccountRepresentation = accountRepresentation;
            QuestionDialogFragment dialogFragment = QuestionDialogFragment.newInstance(R.string.alert_title_pass_wallet_install, getString(R.string.alert_message_pass_wallet_install));
            dialogFragment.show(getSupportFragmentManager(), "questionDialog");
        } else {
            createPass(accountRepresentation);
        }
    }

    @Override
    public void onAccountItemsLoadedWithError(RestResponse responseErrors) {
        // An error also ends the first load, so the next refresh asks the fragment for a non-first
        // load.
        firstLoad = false;
        setRefreshActionButtonState(false);
    }

    @Override
    public void onAccountItemsLoadedSuccessful(boolean isCachedData) {
        // Cached results are followed by a non-first load at once, and the refresh state stays on
        // until a non-cached result or an error arrives.
        if (isCachedData) {
            accountItemFragment.loadData(false);
        } else {
            firstLoad = false;
            setRefreshActionButtonState(false);
        }
    }

    @Override
    public void onOk() {
        createPass(selectedAccountRepresentation);
    }

}
