/*
 * Dagger binding for PassbookService: attach resolves bindings for ConfigUtil, ConfigService and
 * BaseService's injectable members, getDependencies reports them to the object graph, and get
 * constructs the service and then fills in the superclass members. attach has to run before get or
 * injectMembers, because the binding fields are null until then.
 */
package com.tallatia.mobile.services;

import com.tallatia.mobile.utils.ConfigUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PassbookService$$InjectAdapter extends Binding<PassbookService> implements Provider<PassbookService>, MembersInjector<PassbookService> {
  private Binding<ConfigUtil> configUtil;
  private Binding<ConfigService> configService;
  private Binding<BaseService> supertype;

  public PassbookService$$InjectAdapter() {
    super("com.tallatia.mobile.services.PassbookService", "members/com.tallatia.mobile.services.PassbookService", true, PassbookService.class);
  }

  @Override
  public void attach(Linker linker) {
    configUtil = (Binding<ConfigUtil>) linker.requestBinding("com.tallatia.mobile.utils.ConfigUtil", PassbookService.class, getClass().getClassLoader());
    configService = (Binding<ConfigService>) linker.requestBinding("com.tallatia.mobile.services.ConfigService", PassbookService.class, getClass().getClassLoader());
    // The members/ prefix requests members injection for BaseService rather than an instance of
    // it, which is why it lands in injectMembersBindings.
    supertype = (Binding<BaseService>) linker.requestBinding("members/com.tallatia.mobile.services.BaseService", PassbookService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(configUtil);
    getBindings.add(configService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PassbookService get() {
    PassbookService result = new PassbookService(configUtil.get(), configService.get());
    // Fields inherited from BaseService are injected only after the constructor has run.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PassbookService object) {
    supertype.injectMembers(object);
  }
}
