package com.tallatia.mobile.services;

import com.tallatia.mobile.utils.ConfigUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code WalletService}
 */
public final class WalletService$$InjectAdapter extends Binding<WalletService> implements Provider<WalletService>,
        MembersInjector<WalletService> {

    /**
     * Config Util
     */
    private Binding<ConfigUtil> configUtil;

    /**
     * Config Service
     */
    private Binding<ConfigService> configService;

    /**
     * Cache Service
     */
    private Binding<CacheService> cacheService;

    /**
     * BaseService
     */
    private Binding<BaseService> supertype;

    /**
     * Constructor
     */
    public WalletService$$InjectAdapter() {
        // The first key serves get() and the second serves members injection. True marks this as a
        // singleton binding.
        super("com.tallatia.mobile.services.WalletService", "members/com.tallatia.mobile.services" +
                ".WalletService", true, WalletService.class);
    }

    /**
     * Attaches this binding to the specified {@code linker}.
     *
     * @param linker a linker from which to request dependent bindings
     */
    @Override
    public void attach(final Linker linker) {
        // Each key must match a constructor parameter type. The bindings stored here are read
        // later by get().
        this.configUtil = (Binding<ConfigUtil>) linker.requestBinding("com.tallatia.mobile.utils.ConfigUtil",
                WalletService.class, getClass().getClassLoader());
        this.configService = (Binding<ConfigService>) linker.requestBinding("com.tallatia.mobile.services" +
                ".ConfigService", WalletService.class, getClass().getClassLoader());
        this.cacheService = (Binding<CacheService>) linker.requestBinding("com.tallatia.mobile.services" +
                ".CacheService", WalletService.class, getClass().getClassLoader());
        // This is a members-only key for BaseService. The last two arguments (mustHaveInjections
        // false, library true) let linking succeed even if BaseService has no injectable members.
        this.supertype = (Binding<BaseService>) linker.requestBinding("members/com.tallatia.mobile.services" +
                ".BaseService", WalletService.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds the transitive dependencies of this instance to {@code getBindings}. This
     * is necessary to inject the dependencies of this instance. If any of the calls
     * to {@link Linker#requestBinding} for this method are unsuccessful, they may
     * be removed.
     *
     * @param getBindings the gettable bindings in which to include transitive
     *                    dependencies
     * @param injectMembersBindings members injector bindings
     */
    @Override
    public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
        getBindings.add(this.configUtil);
        getBindings.add(this.configService);
        getBindings.add(this.cacheService);
        // BaseService goes only into the members set, because it is injected into an existing
        // instance and never constructed here.
        injectMembersBindings.add(this.supertype);
    }

    /**
     * Returns a fully-injected instance of {@code T}.
     */
    @Override
    public WalletService get() {
        // The arguments come from the bindings set in attach, so get() must not run before attach.
        WalletService result = new WalletService(this.configUtil.get(), this.configService.get(),
                this.cacheService.get());
        // BaseService fields are injected after construction, so the WalletService constructor
        // cannot rely on them being set.
        injectMembers(result);
        return result;
    }

    /**
     * Injects dependencies into the fields and methods of {@code instance}. Ignores
     * the presence or absence of an injectable constructor.
     *
     * @param object Object Member Injected
     */
    @Override
    public void injectMembers(final WalletService object) {
        this.supertype.injectMembers(object);
    }

}
