/*
 * Lets Dagger create and inject OverviewActivity. attach looks up the binding for a Lazy
 * PushService and the members binding of NavigationDrawerBaseActivity, and getDependencies reports
 * both. injectMembers sets pushService and then injects the superclass members. attach must run
 * before get or injectMembers, since both read the bindings it sets.
 */
package com.tallatia.mobile.activities;

import com.tallatia.mobile.dagger.NavigationDrawerBaseActivity;
import com.tallatia.mobile.services.PushService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger member injector adapter for com.tallatia.mobile.activities.OverviewActivity.
 */
public final class OverviewActivity$$InjectAdapter extends Binding<OverviewActivity> implements Provider<OverviewActivity>, MembersInjector<OverviewActivity> {

    private Binding<Lazy<PushService>> pushService;
    private Binding<NavigationDrawerBaseActivity> supertype;

    public OverviewActivity$$InjectAdapter() {
        super("com.tallatia.mobile.activities.OverviewActivity", "members/com.tallatia.mobile.activities.OverviewActivity", false, OverviewActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        pushService = (Binding<Lazy<PushService>>) linker.requestBinding("dagger.Lazy<com.tallatia.mobile.services.PushService>", OverviewActivity.class, getClass().getClassLoader());
        supertype = (Binding<NavigationDrawerBaseActivity>) linker.requestBinding("members/com.tallatia.mobile.dagger.NavigationDrawerBaseActivity", OverviewActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(pushService);
        injectMembersBindings.add(supertype);
    }

    @Override
    public OverviewActivity get() {
        // The activity is built with its no-arg constructor and then filled exactly as
        // injectMembers fills an existing one.
        OverviewActivity result = new OverviewActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(OverviewActivity object) {
        // The Lazy wrapper itself is stored, so PushService is only obtained when the activity
        // first calls get() on it.
        object.pushService = pushService.get();
        supertype.injectMembers(object);
    }

}
