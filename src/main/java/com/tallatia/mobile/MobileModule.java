/*
 * Declares the Dagger module that adds application services on top of AndroidModule. It lists the
 * classes that may be members-injected and supplies a ConfigUtil built from the application's
 * resources. library = true keeps unused bindings from being reported, and complete = true
 * requires every dependency to resolve within the graph.
 */
package com.tallatia.mobile;

import android.content.Context;

import com.tallatia.mobile.dagger.AndroidModule;
import com.tallatia.mobile.dagger.ForApplication;
import com.tallatia.mobile.services.AccountBalanceService;
import com.tallatia.mobile.services.AccountService;
import com.tallatia.mobile.services.BaseService;
import com.tallatia.mobile.services.CacheService;
import com.tallatia.mobile.services.ConfigService;
import com.tallatia.mobile.services.LoginService;
import com.tallatia.mobile.services.PassbookService;
import com.tallatia.mobile.services.PreferenceService;
import com.tallatia.mobile.services.PushService;
import com.tallatia.mobile.services.TransactionService;
import com.tallatia.mobile.services.TransferService;
import com.tallatia.mobile.utils.ConfigUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger module for the application services.
 */
@Module(
        library = true,
        complete = true,
        addsTo = AndroidModule.class,
        injects = {
                    BaseService.class,
                    ConfigService.class,
                    ConfigUtil.class,
                    LoginService.class,
                    AccountBalanceService.class,
                    TransactionService.class,
                    AccountService.class,
                    TransferService.class,
                    PassbookService.class,
                    CacheService.class,
                    PushService.class,
                    PreferenceService.class
        })
public class MobileModule {

    @Provides
    @Singleton
    public
    ConfigUtil provideConfigUtil(@ForApplication Context application) {
        // The ForApplication-qualified Context has to be bound elsewhere in the graph, since this
        // module provides only ConfigUtil; @Singleton gives one ConfigUtil per graph.
        return new ConfigUtil(application.getResources());
    }
}
