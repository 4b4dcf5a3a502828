/*
 * Lets Dagger create and inject BalanceItemFragment. attach looks up a Lazy AccountBalanceService
 * binding and the members binding of BaseListFragment. getDependencies reports both as
 * members-injection dependencies, and injectMembers sets the fragment's field before passing the
 * object to the superclass binding. get builds a fragment with the no-argument constructor and
 * injects it, so attach has to run first or both binding fields are still null.
 */
package com.tallatia.mobile.activities.fragments;

import com.tallatia.mobile.dagger.BaseListFragment;
import com.tallatia.mobile.services.AccountBalanceService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding of {@link BalanceItemFragment}'s members.
 * This binding supports both member injection and instantiation.
 */
public final class BalanceItemFragment$$InjectAdapter extends Binding<BalanceItemFragment> implements Provider<BalanceItemFragment>, MembersInjector<BalanceItemFragment> {
  private Binding<Lazy<AccountBalanceService>> accountBalanceService;
  private Binding<BaseListFragment> supertype;

  public BalanceItemFragment$$InjectAdapter() {
    // The first key lets the fragment be provided, and the members/ key lets an existing instance
    // have its fields injected; false marks the binding as not a singleton, so every get returns a
    // new fragment.
    super("com.tallatia.mobile.activities.fragments.BalanceItemFragment", "members/com.tallatia.mobile.activities.fragments.BalanceItemFragment", false, BalanceItemFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    accountBalanceService = (Binding<Lazy<AccountBalanceService>>) linker.requestBinding("dagger.Lazy<com.tallatia.mobile.services.AccountBalanceService>", BalanceItemFragment.class, getClass().getClassLoader());
    // The trailing false and true are Dagger's mustHaveInjections and library flags, so
    // BaseListFragment's members binding is accepted even if that class has no injected fields of
    // its own.
    supertype = (Binding<BaseListFragment>) linker.requestBinding("members/com.tallatia.mobile.dagger.BaseListFragment", BalanceItemFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(accountBalanceService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BalanceItemFragment get() {
    BalanceItemFragment result = new BalanceItemFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BalanceItemFragment object) {
    // Only the Lazy wrapper is assigned here; the service is created when loadData first calls get
    // on it.
    object.accountBalanceService = accountBalanceService.get();
    // Fields declared in BaseListFragment are injected by its own binding after the subclass field
    // is set.
    supertype.injectMembers(object);
  }

}
