/*
 * Supplies Dagger with PassbookActivity instances and fills their injected fields. attach resolves
 * a Lazy PassbookService binding and the members binding of NavigationDrawerBaseActivity,
 * getDependencies reports both as member-injection dependencies, and get and injectMembers use
 * them. attach must run before get or injectMembers, since both bindings stay null until then.
 */
package com.tallatia.mobile.activities;

import com.tallatia.mobile.dagger.NavigationDrawerBaseActivity;
import com.tallatia.mobile.services.PassbookService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger member injector adapter for com.tallatia.mobile.activities.PassbookActivity.
 */
public final class PassbookActivity$$InjectAdapter extends Binding<PassbookActivity> implements Provider<PassbookActivity>, MembersInjector<PassbookActivity> {

    private Binding<Lazy<PassbookService>> passbookService;
    private Binding<NavigationDrawerBaseActivity> supertype;

    public PassbookActivity$$InjectAdapter() {
        // The false flag makes the binding not a singleton, so each get call builds and injects a
        // new activity.
        super("com.tallatia.mobile.activities.PassbookActivity", "members/com.tallatia.mobile.activities.PassbookActivity", false, PassbookActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        passbookService = (Binding<Lazy<PassbookService>>) linker.requestBinding("dagger.Lazy<com.tallatia.mobile.services.PassbookService>", PassbookActivity.class, getClass().getClassLoader());
        supertype = (Binding<NavigationDrawerBaseActivity>) linker.requestBinding("members/com.tallatia.mobile.dagger.NavigationDrawerBaseActivity", PassbookActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(passbookService);
        injectMembersBindings.add(supertype);
    }

    @Override
    public PassbookActivity get() {
        PassbookActivity result = new PassbookActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PassbookActivity object) {
        // Only the Lazy wrapper is stored here, so the service itself is obtained when the
        // activity first calls get on it; the superclass binding then fills the inherited fields.
        object.passbookService = passbookService.get();
        supertype.injectMembers(object);
    }

}
