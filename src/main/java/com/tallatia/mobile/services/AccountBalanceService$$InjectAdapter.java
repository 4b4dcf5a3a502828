/*
 * Dagger binding that builds AccountBalanceService: attach resolves bindings for the three
 * constructor arguments and for BaseService's members, getDependencies reports them to the graph,
 * and get constructs the service and then runs member injection. The binding fields stay null
 * until attach has run, so attach must come before get or injectMembers.
 */
package com.tallatia.mobile.services;

import com.tallatia.mobile.utils.ConfigUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AccountBalanceService$$InjectAdapter extends Binding<AccountBalanceService>
    implements Provider<AccountBalanceService>, MembersInjector<AccountBalanceService> {
  private Binding<ConfigUtil> configUtil;
  private Binding<ConfigService> configService;
  private Binding<CacheService> cacheService;
  private Binding<BaseService> supertype;

  public AccountBalanceService$$InjectAdapter() {
    // The first two arguments are the provider key and the members key, and true marks the binding
    // as a singleton, which matches @Singleton on the class.
    super("com.tallatia.mobile.services.AccountBalanceService", "members/com.tallatia.mobile.services.AccountBalanceService", true, AccountBalanceService.class);
  }

  @Override public void attach(Linker linker) {
    configUtil = (Binding<ConfigUtil>) linker.requestBinding("com.tallatia.mobile.utils.ConfigUtil", AccountBalanceService.class, getClass().getClassLoader());
    configService = (Binding<ConfigService>) linker.requestBinding("com.tallatia.mobile.services.ConfigService", AccountBalanceService.class, getClass().getClassLoader());
    cacheService = (Binding<CacheService>) linker.requestBinding("com.tallatia.mobile.services.CacheService", AccountBalanceService.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so only BaseService field injection is linked
    // and no way to construct it; the trailing false, true are mustHaveInjections and library.
    supertype = (Binding<BaseService>) linker.requestBinding("members/com.tallatia.mobile.services.BaseService", AccountBalanceService.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(configUtil);
    getBindings.add(configService);
    getBindings.add(cacheService);
    injectMembersBindings.add(supertype);
  }

  @Override public AccountBalanceService get() {
    AccountBalanceService result = new AccountBalanceService(configUtil.get(), configService.get(), cacheService.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AccountBalanceService object) {
    supertype.injectMembers(object);
  }
}
