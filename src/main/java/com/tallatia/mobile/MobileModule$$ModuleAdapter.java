/*
 * Describes MobileModule to Dagger's runtime: the classes it can members-inject, a factory for the
 * module, and one provides binding for ConfigUtil. The nested adapter asks the linker for the
 * application-qualified Context during attach and reports it as a dependency. On get, it passes
 * the resolved Context to MobileModule.provideConfigUtil.
 */
package com.tallatia.mobile;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger module adapter for {@link MobileModule}.
 */
public final class MobileModule$$ModuleAdapter extends ModuleAdapter<MobileModule> {
    /**
     * The members/ prefix marks each key as a members-injection entry point, and the list matches
     * the injects array on MobileModule.
     */
    private static final String[] INJECTS = { "members/com.tallatia.mobile.services.BaseService", "members/com.tallatia.mobile.services.ConfigService", "members/com.tallatia.mobile.utils.ConfigUtil", "members/com.tallatia.mobile.services.LoginService", "members/com.tallatia.mobile.services.AccountBalanceService", "members/com.tallatia.mobile.services.TransactionService", "members/com.tallatia.mobile.services.AccountService", "members/com.tallatia.mobile.services.TransferService", "members/com.tallatia.mobile.services.PassbookService", "members/com.tallatia.mobile.services.CacheService", "members/com.tallatia.mobile.services.PushService", "members/com.tallatia.mobile.services.PreferenceService", };
    private static final Class<?>[] STATIC_INJECTIONS = {  };
    private static final Class<?>[] INCLUDES = {  };

    public MobileModule$$ModuleAdapter() {
        // After INJECTS come no static injections, overrides false, no includes, complete true and
        // library true, the same values as the module annotation.
        super(MobileModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }

    @Override public MobileModule newModule() {
        return new MobileModule();
    }

    @Override public void getBindings(BindingsGroup map, MobileModule module) {
        map.contributeProvidesBinding("com.tallatia.mobile.utils.ConfigUtil", new ProvideConfigUtilProvidesAdapter(module));
    }

    /**
     * Provides the {@link MobileModule#provideConfigUtil}
     * @see MobileModule#provideConfigUtil
     */
    public static final class ProvideConfigUtilProvidesAdapter extends ProvidesBinding<com.tallatia.mobile.utils.ConfigUtil> implements Provider<com.tallatia.mobile.utils.ConfigUtil> {
        private final MobileModule module;
        private Binding<android.content.Context> context;

        public ProvideConfigUtilProvidesAdapter(MobileModule module) {
            // The true argument marks the binding as a singleton, matching @Singleton on the
            // provider method.
            super("com.tallatia.mobile.utils.ConfigUtil", true, "com.tallatia.mobile.MobileModule", "provideConfigUtil");
            this.module = module;
            setLibrary(true);
        }

        @Override public void attach(Linker linker) {
            // The key joins the ForApplication qualifier with Context, so only a Context bound
            // under that qualifier satisfies it; attach has to run before get, or context is still
            // null.
            context = (Binding<android.content.Context>) linker.requestBinding("@com.tallatia.mobile.dagger.ForApplication()/android.content.Context", MobileModule.class, getClass().getClassLoader());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(context);
        }

        @Override public com.tallatia.mobile.utils.ConfigUtil get() {
            // Delegates to the module method with the Context resolved during attach.
            return module.provideConfigUtil(context.get());
        }
    }
}
