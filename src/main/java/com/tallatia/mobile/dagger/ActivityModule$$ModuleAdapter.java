/*
 * Registers ActivityModule's two provider methods with a Dagger object graph under string keys,
 * and lists the activities and fragments whose members that graph may inject. getBindings receives
 * a module instance and adds one adapter per key. Each adapter's get calls the matching module
 * method, and both methods return the same activity held by the module.
 */
package com.tallatia.mobile.dagger;

import android.app.Activity;
import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
  /**
   * Each entry is a members-injection key for one class in ActivityModule's injects list, in the
   * same order.
   */
  private static final String[] INJECTS = { "members/com.tallatia.mobile.activities.LoginActivity", "members/com.tallatia.mobile.activities.OverviewActivity", "members/com.tallatia.mobile.activities.TransactionDetailsActivity", "members/com.tallatia.mobile.activities.SettingsActivity", "members/com.tallatia.mobile.activities.AboutActivity", "members/com.tallatia.mobile.activities.WebViewActivity", "members/com.tallatia.mobile.activities.SupportActivity", "members/com.tallatia.mobile.activities.AccountProfileActivity", "members/com.tallatia.mobile.activities.HistoryActivity", "members/com.tallatia.mobile.activities.TransferAccountActivity", "members/com.tallatia.mobile.activities.TransferAmountActivity", "members/com.tallatia.mobile.activities.TransferFXActivity", "members/com.tallatia.mobile.activities.TransferConfirmActivity", "members/com.tallatia.mobile.activities.TransferReceiptActivity", "members/com.tallatia.mobile.activities.PassbookActivity", "members/com.tallatia.mobile.activities.PushNotificationsActivity", "members/com.tallatia.mobile.activities.fragments.PendingPaymentsFragment", "members/com.tallatia.mobile.activities.fragments.BalanceItemFragment", "members/com.tallatia.mobile.activities.fragments.TransactionItemFragment", "members/com.tallatia.mobile.activities.fragments.NavigationDrawerFragment", "members/com.tallatia.mobile.activities.fragments.AccountItemFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ActivityModule$$ModuleAdapter() {
    super(ActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, ActivityModule module) {
    // The first key pairs the ForActivity qualifier with Context, so plain Context requests do not
    // match it; the second key serves unqualified Activity requests.
    map.contributeProvidesBinding("@com.tallatia.mobile.dagger.ForActivity()/android.content.Context", new ProvidesActivityContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.app.Activity", new ProvidesActivityProvidesAdapter(module));
  }

  public static final class ProvidesActivityContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final ActivityModule module;

    public ProvidesActivityContextProvidesAdapter(ActivityModule module) {
      // This key must equal the one passed in getBindings; true marks the binding as singleton,
      // matching @Singleton on providesActivityContext, and the last two strings name the module
      // and the method.
      super("@com.tallatia.mobile.dagger.ForActivity()/android.content.Context", true, "com.tallatia.mobile.dagger.ActivityModule", "providesActivityContext");
      this.module = module;
      // Matches library=true on the module.
      setLibrary(true);
    }

    @Override public Context get() {
      // Delegates on every call; the Context returned is the activity given to the ActivityModule
      // constructor.
      return module.providesActivityContext();
    }
  }

  public static final class ProvidesActivityProvidesAdapter extends ProvidesBinding<Activity> implements Provider<Activity> {
    private final ActivityModule module;

    public ProvidesActivityProvidesAdapter(ActivityModule module) {
      super("android.app.Activity", true, "com.tallatia.mobile.dagger.ActivityModule", "providesActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override public Activity get() {
      return module.providesActivity();
    }
  }
}
