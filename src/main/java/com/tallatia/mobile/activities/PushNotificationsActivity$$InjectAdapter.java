/*
 * Supplies Dagger with PushNotificationsActivity instances and injects their fields. attach
 * resolves bindings for PreferenceService, ConfigService and PushService plus the members binding
 * of BaseActivity; getDependencies reports all four as member-injection dependencies.
 * injectMembers copies the three services into the activity before the superclass binding injects
 * the inherited fields. attach has to run before get or injectMembers, as the bindings are null
 * until then.
 */
package com.tallatia.mobile.activities;

import com.tallatia.mobile.dagger.BaseActivity;
import com.tallatia.mobile.services.ConfigService;
import com.tallatia.mobile.services.PreferenceService;
import com.tallatia.mobile.services.PushService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger member injector adapter for com.tallatia.mobile.activities.PushNotificationsActivity.
 */
public final class PushNotificationsActivity$$InjectAdapter extends Binding<PushNotificationsActivity> implements Provider<PushNotificationsActivity>, MembersInjector<PushNotificationsActivity> {

    private Binding<PreferenceService> preferenceService;
    private Binding<ConfigService> configService;
    private Binding<PushService> pushService;
    private Binding<BaseActivity> supertype;

    public PushNotificationsActivity$$InjectAdapter() {
        // The false flag makes the binding not a singleton, so each get call builds and injects a
        // new activity.
        super("com.tallatia.mobile.activities.PushNotificationsActivity", "members/com.tallatia.mobile.activities.PushNotificationsActivity", false, PushNotificationsActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        preferenceService = (Binding<PreferenceService>) linker.requestBinding("com.tallatia.mobile.services.PreferenceService", PushNotificationsActivity.class, getClass().getClassLoader());
        configService = (Binding<ConfigService>) linker.requestBinding("com.tallatia.mobile.services.ConfigService", PushNotificationsActivity.class, getClass().getClassLoader());
        pushService = (Binding<PushService>) linker.requestBinding("com.tallatia.mobile.services.PushService", PushNotificationsActivity.class, getClass().getClassLoader());
        // The superclass is requested by its members key, because only its field injection is
        // needed here, not a way to construct it.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.tallatia.mobile.dagger.BaseActivity", PushNotificationsActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into the member-injection set, as the activity is built with its
        // no-argument constructor and needs nothing at construction.
        injectMembersBindings.add(preferenceService);
        injectMembersBindings.add(configService);
        injectMembersBindings.add(pushService);
        injectMembersBindings.add(supertype);
    }

    @Override
    public PushNotificationsActivity get() {
        PushNotificationsActivity result = new PushNotificationsActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PushNotificationsActivity object) {
        object.preferenceService = preferenceService.get();
        object.configService = configService.get();
        object.pushService = pushService.get();
        supertype.injectMembers(object);
    }

}
