/*
 * Dagger binding that creates CacheService from the application Context; it has no members step
 * because CacheService has no injected fields or injected supertype.
 */
package com.tallatia.mobile.services;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CacheService$$InjectAdapter extends Binding<CacheService> implements Provider<CacheService> {
  private Binding<Context> context;

  public CacheService$$InjectAdapter() {
    super("com.tallatia.mobile.services.CacheService", "members/com.tallatia.mobile.services.CacheService", true, CacheService.class);
  }

  @Override public void attach(Linker linker) {
    // The key includes the ForApplication qualifier, so only a Context bound with that qualifier
    // satisfies it.
    context = (Binding<Context>) linker.requestBinding("@com.tallatia.mobile.dagger.ForApplication()/android.content.Context", CacheService.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override public CacheService get() {
    CacheService result = new CacheService(context.get());
    return result;
  }
}
