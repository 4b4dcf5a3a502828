/*
 * Lets the Dagger injector build a TransferAccountActivity and fill its fields. attach resolves
 * the two bindings the activity needs, getDependencies reports them, and get or injectMembers then
 * uses them. attach must run before get or injectMembers, since both read the bindings it sets.
 */
package com.tallatia.mobile.activities;

import com.tallatia.mobile.dagger.NavigationDrawerBaseActivity;
import com.tallatia.mobile.services.TransferService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TransferAccountActivity$$InjectAdapter extends Binding<TransferAccountActivity> implements Provider<TransferAccountActivity>, MembersInjector<TransferAccountActivity> {
  private Binding<Lazy<TransferService>> transferService;
  private Binding<NavigationDrawerBaseActivity> supertype;

  public TransferAccountActivity$$InjectAdapter() {
    // Registers the activity's provide key and members key. The false argument marks the binding
    // as not a singleton.
    super("com.tallatia.mobile.activities.TransferAccountActivity", "members/com.tallatia.mobile.activities.TransferAccountActivity", false, TransferAccountActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    transferService = (Binding<Lazy<TransferService>>) linker.requestBinding("dagger.Lazy<com.tallatia.mobile.services.TransferService>", TransferAccountActivity.class, getClass().getClassLoader());
    // This is the binding for the parent class's own members, so that the parent's injected fields
    // are filled too.
    supertype = (Binding<NavigationDrawerBaseActivity>) linker.requestBinding("members/com.tallatia.mobile.dagger.NavigationDrawerBaseActivity", TransferAccountActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go to the members set only, because get creates the activity with its
    // no-argument constructor and needs nothing more.
    injectMembersBindings.add(transferService);
    injectMembersBindings.add(supertype);
  }

  @Override public TransferAccountActivity get() {
    TransferAccountActivity result = new TransferAccountActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(TransferAccountActivity object) {
    // Assigns the Lazy wrapper, so TransferService itself is not obtained until the activity first
    // calls get on it. The parent's fields are filled after that.
    object.transferService = transferService.get();
    supertype.injectMembers(object);
  }
}
