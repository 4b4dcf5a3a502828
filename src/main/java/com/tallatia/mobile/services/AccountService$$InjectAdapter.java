/*
 * Dagger binding for AccountService with the same shape as the balance adapter: it constructs the
 * service from ConfigUtil, ConfigService and CacheService, then injects BaseService members.
 * attach must run before get or injectMembers.
 */
package com.tallatia.mobile.services;

import com.tallatia.mobile.utils.ConfigUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AccountService$$InjectAdapter extends Binding<AccountService> implements
            Provider<AccountService>, MembersInjector<AccountService> {
  private Binding<ConfigUtil> configUtil;
  private Binding<ConfigService> configService;
  private Binding<CacheService> cacheService;
  private Binding<BaseService> supertype;

  public AccountService$$InjectAdapter() {
    // The true flag makes the graph treat this binding as a singleton, matching @Singleton on the
    // class.
    super("com.tallatia.mobile.services.AccountService", "members/com.tallatia.mobile.services.AccountService", true, AccountService.class);
  }

  @Override public void attach(Linker linker) {
    configUtil = (Binding<ConfigUtil>) linker.requestBinding("com.tallatia.mobile.utils.ConfigUtil", AccountService.class, getClass().getClassLoader());
    configService = (Binding<ConfigService>) linker.requestBinding("com.tallatia.mobile.services.ConfigService", AccountService.class, getClass().getClassLoader());
    cacheService = (Binding<CacheService>) linker.requestBinding("com.tallatia.mobile.services.CacheService", AccountService.class, getClass().getClassLoader());
    // Requested by members key with mustHaveInjections false and library true, so BaseService is
    // only field-injected here.
    supertype = (Binding<BaseService>) linker.requestBinding("members/com.tallatia.mobile.services.BaseService", AccountService.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(configUtil);
    getBindings.add(configService);
    getBindings.add(cacheService);
    injectMembersBindings.add(supertype);
  }

  @Override public AccountService get() {
    AccountService result = new AccountService(configUtil.get(), configService.get(), cacheService.get());
    // Constructor injection happens first, and member injection then runs on the finished object.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AccountService object) {
    supertype.injectMembers(object);
  }
}
