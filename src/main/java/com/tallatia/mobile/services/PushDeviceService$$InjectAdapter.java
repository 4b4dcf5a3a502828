/*
 * Dagger binding for PushDeviceService: attach resolves bindings for the ConfigUtil and
 * ConfigService constructor arguments and for BaseService's injectable members. getDependencies
 * hands them to the object graph, and get builds the service and then injects the superclass
 * members. attach has to happen before get, because the binding fields stay null until it does.
 */
package com.tallatia.mobile.services;

import com.tallatia.mobile.utils.ConfigUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PushDeviceService$$InjectAdapter extends Binding<PushDeviceService> implements Provider<PushDeviceService>, MembersInjector<PushDeviceService> {
  private Binding<ConfigUtil> configUtil;
  private Binding<ConfigService> configService;
  private Binding<BaseService> supertype;

  public PushDeviceService$$InjectAdapter() {
    super("com.tallatia.mobile.services.PushDeviceService", "members/com.tallatia.mobile.services.PushDeviceService", true, PushDeviceService.class);
  }

  @Override
  public void attach(Linker linker) {
    configUtil = (Binding<ConfigUtil>) linker.requestBinding("com.tallatia.mobile.utils.ConfigUtil", PushDeviceService.class, getClass().getClassLoader());
    configService = (Binding<ConfigService>) linker.requestBinding("com.tallatia.mobile.services.ConfigService", PushDeviceService.class, getClass().getClassLoader());
    // The members/ key makes this a members-injection binding for BaseService fields, not a
    // provider of a BaseService instance.
    supertype = (Binding<BaseService>) linker.requestBinding("members/com.tallatia.mobile.services.BaseService", PushDeviceService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(configUtil);
    getBindings.add(configService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PushDeviceService get() {
    PushDeviceService result = new PushDeviceService(configUtil.get(), configService.get());
    injectMembers(result);
    // The constructor runs first; the inherited members are filled in afterwards.
    return result;
  }

  @Override
  public void injectMembers(PushDeviceService object) {
    supertype.injectMembers(object);
  }
}
