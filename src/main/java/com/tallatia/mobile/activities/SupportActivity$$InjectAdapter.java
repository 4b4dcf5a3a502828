/*
 * Lets Dagger create and inject SupportActivity. attach resolves the ConfigUtil binding and the
 * members binding of BaseActivity. getDependencies reports both as member-injection dependencies.
 * injectMembers sets configUtil, then hands the object to the BaseActivity binding. Both binding
 * fields stay null until attach runs.
 */
package com.tallatia.mobile.activities;

import com.tallatia.mobile.dagger.BaseActivity;
import com.tallatia.mobile.utils.ConfigUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger member injector adapter for com.tallatia.mobile.activities.SupportActivity.
 */
public final class SupportActivity$$InjectAdapter extends Binding<SupportActivity> implements Provider<SupportActivity>, MembersInjector<SupportActivity> {

    private Binding<ConfigUtil> configUtil;
    private Binding<BaseActivity> supertype;

    public SupportActivity$$InjectAdapter() {
        super("com.tallatia.mobile.activities.SupportActivity", "members/com.tallatia.mobile.activities.SupportActivity", false, SupportActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        configUtil = (Binding<ConfigUtil>) linker.requestBinding("com.tallatia.mobile.utils.ConfigUtil", SupportActivity.class, getClass().getClassLoader());
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.tallatia.mobile.dagger.BaseActivity", SupportActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(configUtil);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SupportActivity get() {
        // A new activity is built with the no-arg constructor and injected the same way as one
        // passed to injectMembers.
        SupportActivity result = new SupportActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SupportActivity object) {
        // The subclass field is set first; supertype.injectMembers then fills the fields declared
        // in BaseActivity.
        object.configUtil = configUtil.get();
        supertype.injectMembers(object);
    }

}
