/*
 * Supplies Dagger with SettingsActivity instances and injects their ConfigUtil and ConfigService
 * fields. attach resolves those two bindings plus the members binding of
 * NavigationDrawerBaseActivity, and injectMembers sets the two fields before the superclass
 * binding fills the inherited ones. get and injectMembers rely on attach having run first, since
 * the bindings are null until then.
 */
package com.tallatia.mobile.activities;

import com.tallatia.mobile.dagger.NavigationDrawerBaseActivity;
import com.tallatia.mobile.services.ConfigService;
import com.tallatia.mobile.utils.ConfigUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger member injector adapter for com.tallatia.mobile.activities.SettingsActivity.
 */
public final class SettingsActivity$$InjectAdapter extends Binding<SettingsActivity> implements Provider<SettingsActivity>, MembersInjector<SettingsActivity> {

    private Binding<ConfigUtil> configUtil;
    private Binding<ConfigService> configService;
    private Binding<NavigationDrawerBaseActivity> supertype;

    public SettingsActivity$$InjectAdapter() {
        // The false flag makes the binding not a singleton, so each get call builds a new
        // activity.
        super("com.tallatia.mobile.activities.SettingsActivity", "members/com.tallatia.mobile.activities.SettingsActivity", false, SettingsActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        configUtil = (Binding<ConfigUtil>) linker.requestBinding("com.tallatia.mobile.utils.ConfigUtil", SettingsActivity.class, getClass().getClassLoader());
        configService = (Binding<ConfigService>) linker.requestBinding("com.tallatia.mobile.services.ConfigService", SettingsActivity.class, getClass().getClassLoader());
        supertype = (Binding<NavigationDrawerBaseActivity>) linker.requestBinding("members/com.tallatia.mobile.dagger.NavigationDrawerBaseActivity", SettingsActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(configUtil);
        injectMembersBindings.add(configService);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SettingsActivity get() {
        SettingsActivity result = new SettingsActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SettingsActivity object) {
        // Own fields are set first, then the superclass binding injects the inherited ones.
        object.configUtil = configUtil.get();
        object.configService = configService.get();
        supertype.injectMembers(object);
    }

}
