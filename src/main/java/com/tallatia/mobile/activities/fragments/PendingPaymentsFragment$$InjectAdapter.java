/*
 * Registers PendingPaymentsFragment with Dagger for both creation and field injection. attach
 * fetches a binding for Lazy PendingPaymentService and the members binding of BaseListFragment.
 * getDependencies lists both under members injection. injectMembers sets the fragment's own field
 * and then lets the superclass binding fill inherited fields, and get runs that on a freshly
 * constructed fragment, so the Linker must call attach before either is used.
 */
package com.tallatia.mobile.activities.fragments;

import com.tallatia.mobile.dagger.BaseListFragment;
import com.tallatia.mobile.services.PendingPaymentService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding of {@link PendingPaymentsFragment}'s members.
 * This binding supports both member injection and instantiation.
 */
public final class PendingPaymentsFragment$$InjectAdapter extends Binding<PendingPaymentsFragment> implements Provider<PendingPaymentsFragment>, MembersInjector<PendingPaymentsFragment> {
  private Binding<Lazy<PendingPaymentService>> pendingPaymentService;
  private Binding<BaseListFragment> supertype;

  public PendingPaymentsFragment$$InjectAdapter() {
    // The plain key is used when a fragment is requested and the members/ key when fields are
    // injected into an existing instance; false means every request builds a new fragment rather
    // than sharing one.
    super("com.tallatia.mobile.activities.fragments.PendingPaymentsFragment", "members/com.tallatia.mobile.activities.fragments.PendingPaymentsFragment", false, PendingPaymentsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    pendingPaymentService = (Binding<Lazy<PendingPaymentService>>) linker.requestBinding("dagger.Lazy<com.tallatia.mobile.services.PendingPaymentService>", PendingPaymentsFragment.class, getClass().getClassLoader());
    // false and true are the mustHaveInjections and library flags, which let the superclass
    // members binding resolve even if BaseListFragment declares no injected fields.
    supertype = (Binding<BaseListFragment>) linker.requestBinding("members/com.tallatia.mobile.dagger.BaseListFragment", PendingPaymentsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(pendingPaymentService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PendingPaymentsFragment get() {
    PendingPaymentsFragment result = new PendingPaymentsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PendingPaymentsFragment object) {
    // Assigns the Lazy handle; the service behind it is created only when loadData first calls
    // get.
    object.pendingPaymentService = pendingPaymentService.get();
    // The subclass field is set first, then the superclass binding injects the fields
    // BaseListFragment declares.
    supertype.injectMembers(object);
  }

}
