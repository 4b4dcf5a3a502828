package com.tallatia.mobile.dagger;

import android.app.Activity;
import android.content.Context;

import com.tallatia.mobile.activities.AboutActivity;
import com.tallatia.mobile.activities.AccountProfileActivity;
import com.tallatia.mobile.activities.HistoryActivity;
import com.tallatia.mobile.activities.LoginActivity;
import com.tallatia.mobile.activities.OverviewActivity;
import com.tallatia.mobile.activities.PassbookActivity;
import com.tallatia.mobile.activities.PushNotificationsActivity;
import com.tallatia.mobile.activities.SettingsActivity;
import com.tallatia.mobile.activities.SupportActivity;
import com.tallatia.mobile.activities.TransactionDetailsActivity;
import com.tallatia.mobile.activities.TransferAccountActivity;
import com.tallatia.mobile.activities.TransferAmountActivity;
import com.tallatia.mobile.activities.TransferConfirmActivity;
import com.tallatia.mobile.activities.TransferFXActivity;
import com.tallatia.mobile.activities.TransferReceiptActivity;
import com.tallatia.mobile.activities.WebViewActivity;
import com.tallatia.mobile.activities.fragments.AccountItemFragment;
import com.tallatia.mobile.activities.fragments.BalanceItemFragment;
import com.tallatia.mobile.activities.fragments.NavigationDrawerFragment;
import com.tallatia.mobile.activities.fragments.PendingPaymentsFragment;
import com.tallatia.mobile.activities.fragments.TransactionItemFragment;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * This module provides the activity object as a singleton when needed by other objects. It lists all the activity classes,
 * which are dependent on the activity module and use the inject method to get the required object.
 */
@dagger.Module(
		injects = { LoginActivity.class, OverviewActivity.class, TransactionDetailsActivity.class, SettingsActivity.class, AboutActivity.class, WebViewActivity.class, 
				SupportActivity.class, AccountProfileActivity.class, HistoryActivity.class, TransferAccountActivity.class, TransferAmountActivity.class, TransferFXActivity.class,
				TransferConfirmActivity.class, TransferReceiptActivity.class, PassbookActivity.class, PushNotificationsActivity.class, PendingPaymentsFragment.class, 
				BalanceItemFragment.class, TransactionItemFragment.class, NavigationDrawerFragment.class, AccountItemFragment.class}, 
		addsTo=AndroidModule.class, library=true
)
public class ActivityModule {
    // Both bindings are singletons in one activity's graph, so every injection there gets this
    // same activity. addsTo lets the graph use AndroidModule bindings, and library=true means
    // unused bindings are not reported.
    private final BaseActivity activity;

    /**
     * Constructor for the class and takes constructor parameter as the activity object
     */
    public ActivityModule(BaseActivity activity) {
        // This must be the activity whose graph this module extends; BaseActivity passes itself.
        this.activity = activity;
    }
    
    /**
     * Returns the activity context
     */
    @Provides @Singleton @ForActivity Context providesActivityContext() {
        // The @ForActivity qualifier keeps this separate from AndroidModule's @ForApplication
        // context. An unqualified Context request matches neither.
        return activity;
    }
    
    /**
     * Returns the activity object
     */
    @Provides @Singleton Activity providesActivity() {
        return activity;
    }
}
