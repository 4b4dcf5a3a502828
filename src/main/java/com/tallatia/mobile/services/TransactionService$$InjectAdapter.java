package com.tallatia.mobile.services;

import com.tallatia.mobile.utils.ConfigUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for the {@code @Inject}-annotated constructor of {@code TransactionService}.
 */
public final class TransactionService$$InjectAdapter extends Binding<TransactionService> implements Provider<TransactionService>,
        MembersInjector<TransactionService> {
    /**
     * The first three bindings are constructor arguments. The supertype binding injects the
     * members declared in BaseService.
     */
    private Binding<ConfigUtil> configUtil;
    private Binding<ConfigService> configService;
    private Binding<CacheService> cacheService;
    private Binding<BaseService> supertype;

    public TransactionService$$InjectAdapter() {
        super("com.tallatia.mobile.services.TransactionService",
                "members/com.tallatia.mobile.services.TransactionService", true, TransactionService.class);
    }

    /**
     * Links any other required dependencies.
     *
     * @param linker The linker storing the binding between requested key and it's actual
     *               implementation
     */
    @Override
    public void attach(Linker linker) {
        configUtil = (Binding<ConfigUtil>) linker.requestBinding("com.tallatia.mobile.utils.ConfigUtil",
                TransactionService.class, getClass().getClassLoader());
        configService = (Binding<ConfigService>) linker.requestBinding("com.tallatia.mobile.services.ConfigService",
                TransactionService.class, getClass().getClassLoader());
        cacheService = (Binding<CacheService>) linker.requestBinding("com.tallatia.mobile.services.CacheService",
                TransactionService.class, getClass().getClassLoader());
        // The "members/" key requests only field injection for BaseService, not a way to construct
        // it.
        supertype = (Binding<BaseService>) linker.requestBinding("members/com.tallatia.mobile.services." +
                "BaseService", TransactionService.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Collects the bindings this binding depends on.
     *
     * @param getBindings           bindings needed to create an instance
     * @param injectMembersBindings bindings needed to inject the fields
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Constructor arguments go into getBindings. Only the BaseService members go into
        // injectMembersBindings, because TransactionService declares no @Inject fields of its own.
        getBindings.add(configUtil);
        getBindings.add(configService);
        getBindings.add(cacheService);
        injectMembersBindings.add(supertype);
    }

    /**
     * Creates a new instance and injects its fields.
     */
    @Override
    public TransactionService get() {
        // Argument order must match the constructor: configUtil, configService, cacheService.
        TransactionService result = new TransactionService(configUtil.get(), configService.get(), cacheService
                .get());
        injectMembers(result);
        return result;
    }

    /**
     * Actually injects the fields.
     *
     * @param object The object on which we are injecting
     */
    @Override
    public void injectMembers(TransactionService object) {
        // Fields inherited from BaseService are set only after the constructor has run, so the
        // constructor cannot rely on them.
        supertype.injectMembers(object);
    }
}
