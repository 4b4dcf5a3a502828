/*
 * Lets Dagger create and inject NavigationDrawerFragment. attach asks the linker for the
 * ConfigService binding and for the members binding of BaseFragment. getDependencies lists both so
 * the graph can check them. get constructs a fragment and injects it. injectMembers assigns
 * configService, then lets the BaseFragment binding fill the inherited fields. attach must have
 * run first, since every other method reads its two binding fields.
 */
package com.tallatia.mobile.activities.fragments;

import com.tallatia.mobile.dagger.BaseFragment;
import com.tallatia.mobile.services.ConfigService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger member injector adapter for com.tallatia.mobile.activities.fragments.NavigationDrawerFragment.
 */
public final class NavigationDrawerFragment$$InjectAdapter extends Binding<NavigationDrawerFragment> implements Provider<NavigationDrawerFragment>, MembersInjector<NavigationDrawerFragment> {

    private Binding<ConfigService> configService;
    private Binding<BaseFragment> supertype;

    public NavigationDrawerFragment$$InjectAdapter() {
        // The first key names the class for provision. The second, with the members/ prefix, names
        // it for member injection. false marks the binding as not a singleton.
        super("com.tallatia.mobile.activities.fragments.NavigationDrawerFragment", "members/com.tallatia.mobile.activities.fragments.NavigationDrawerFragment", false, NavigationDrawerFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        configService = (Binding<ConfigService>) linker.requestBinding("com.tallatia.mobile.services.ConfigService", NavigationDrawerFragment.class, getClass().getClassLoader());
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.tallatia.mobile.dagger.BaseFragment", NavigationDrawerFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(configService);
        injectMembersBindings.add(supertype);
    }

    @Override
    public NavigationDrawerFragment get() {
        NavigationDrawerFragment result = new NavigationDrawerFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(NavigationDrawerFragment object) {
        // The fragment reads configService when it builds its drawer rows, so this must happen
        // before its view is created.
        object.configService = configService.get();
        supertype.injectMembers(object);
    }

}
