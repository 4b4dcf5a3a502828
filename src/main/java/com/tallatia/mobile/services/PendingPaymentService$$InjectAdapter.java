/*
 * Dagger binding for PendingPaymentService: attach resolves bindings for its three constructor
 * arguments, ConfigUtil, ConfigService and CacheService, plus BaseService's injectable members.
 * getDependencies hands these to the object graph, and get builds the service and then injects the
 * superclass members. attach must come first, as every binding field is null until it runs.
 */
package com.tallatia.mobile.services;

import com.tallatia.mobile.utils.ConfigUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PendingPaymentService$$InjectAdapter extends Binding<PendingPaymentService> implements Provider<PendingPaymentService>, MembersInjector<PendingPaymentService> {
  private Binding<ConfigUtil> configUtil;
  private Binding<ConfigService> configService;
  private Binding<CacheService> cacheService;
  private Binding<BaseService> supertype;

  public PendingPaymentService$$InjectAdapter() {
    super("com.tallatia.mobile.services.PendingPaymentService", "members/com.tallatia.mobile.services.PendingPaymentService", true, PendingPaymentService.class);
  }

  @Override
  public void attach(Linker linker) {
    configUtil = (Binding<ConfigUtil>) linker.requestBinding("com.tallatia.mobile.utils.ConfigUtil", PendingPaymentService.class, getClass().getClassLoader());
    configService = (Binding<ConfigService>) linker.requestBinding("com.tallatia.mobile.services.ConfigService", PendingPaymentService.class, getClass().getClassLoader());
    cacheService = (Binding<CacheService>) linker.requestBinding("com.tallatia.mobile.services.CacheService", PendingPaymentService.class, getClass().getClassLoader());
    // Keyed with members/, so this binding injects BaseService fields into an existing object
    // instead of providing one.
    supertype = (Binding<BaseService>) linker.requestBinding("members/com.tallatia.mobile.services.BaseService", PendingPaymentService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(configUtil);
    getBindings.add(configService);
    // All three constructor arguments go into getBindings; only the superclass members go into
    // injectMembersBindings.
    getBindings.add(cacheService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PendingPaymentService get() {
    // Argument order must match the constructor: ConfigUtil, ConfigService, CacheService.
    PendingPaymentService result = new PendingPaymentService(configUtil.get(), configService.get(), cacheService.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PendingPaymentService object) {
    supertype.injectMembers(object);
  }
}
