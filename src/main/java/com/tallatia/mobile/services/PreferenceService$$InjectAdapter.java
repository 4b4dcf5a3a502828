/*
 * Dagger binding for PreferenceService: attach looks up bindings for ConfigUtil and ConfigService,
 * which the constructor needs, and for BaseService's injectable members. getDependencies reports
 * them to the object graph, and get constructs the service and then injects the superclass
 * members. attach must run before get, since every binding field starts out null.
 */
package com.tallatia.mobile.services;

import com.tallatia.mobile.utils.ConfigUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PreferenceService$$InjectAdapter extends Binding<PreferenceService> implements Provider<PreferenceService>, MembersInjector<PreferenceService> {
  private Binding<ConfigUtil> configUtil;
  private Binding<ConfigService> configService;
  private Binding<BaseService> supertype;

  public PreferenceService$$InjectAdapter() {
    super("com.tallatia.mobile.services.PreferenceService", "members/com.tallatia.mobile.services.PreferenceService", true, PreferenceService.class);
  }

  @Override
  public void attach(Linker linker) {
    configUtil = (Binding<ConfigUtil>) linker.requestBinding("com.tallatia.mobile.utils.ConfigUtil", PreferenceService.class, getClass().getClassLoader());
    configService = (Binding<ConfigService>) linker.requestBinding("com.tallatia.mobile.services.ConfigService", PreferenceService.class, getClass().getClassLoader());
    // Because of the members/ key this binding fills BaseService fields on an existing object
    // rather than providing a BaseService.
    supertype = (Binding<BaseService>) linker.requestBinding("members/com.tallatia.mobile.services.BaseService", PreferenceService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(configUtil);
    getBindings.add(configService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PreferenceService get() {
    PreferenceService result = new PreferenceService(configUtil.get(), configService.get());
    injectMembers(result);
    // Superclass members are injected only after the constructor has returned.
    return result;
  }

  @Override
  public void injectMembers(PreferenceService object) {
    supertype.injectMembers(object);
  }
}
