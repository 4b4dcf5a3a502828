/*
 * Registers AndroidModule's single provider with a Dagger object graph under the
 * ForApplication-qualified Context key, and lists the service and utility classes whose members
 * that graph may inject. getBindings adds one adapter whose get returns the application object
 * held by the module.
 */
package com.tallatia.mobile.dagger;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
  private static final String[] INJECTS = { "members/com.tallatia.mobile.services.BaseService", "members/com.tallatia.mobile.services.ConfigService", "members/com.tallatia.mobile.utils.ConfigUtil", "members/com.tallatia.mobile.services.LoginService", "members/com.tallatia.mobile.services.AccountBalanceService", "members/com.tallatia.mobile.services.PendingPaymentService", "members/com.tallatia.mobile.services.TransactionService", "members/com.tallatia.mobile.services.WalletService", "members/com.tallatia.mobile.services.PushDeviceService" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public AndroidModule$$ModuleAdapter() {
    super(AndroidModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, AndroidModule module) {
    // Only the ForApplication-qualified Context is bound here, so unqualified Context requests do
    // not match it.
    map.contributeProvidesBinding("@com.tallatia.mobile.dagger.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
  }

  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final AndroidModule module;

    public ProvideApplicationContextProvidesAdapter(AndroidModule module) {
      // Key and singleton flag match the getBindings key and @Singleton on
      // provideApplicationContext.
      super("@com.tallatia.mobile.dagger.ForApplication()/android.content.Context", true, "com.tallatia.mobile.dagger.AndroidModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      // Returns the Application given to the AndroidModule constructor.
      return module.provideApplicationContext();
    }
  }
}
