package com.tallatia.mobile.dagger;

import android.app.Application;
import android.content.Context;

import com.tallatia.mobile.services.AccountBalanceService;
import com.tallatia.mobile.services.BaseService;
import com.tallatia.mobile.services.ConfigService;
import com.tallatia.mobile.services.LoginService;
import com.tallatia.mobile.services.PendingPaymentService;
import com.tallatia.mobile.services.PushDeviceService;
import com.tallatia.mobile.services.TransactionService;
import com.tallatia.mobile.services.WalletService;
import com.tallatia.mobile.utils.ConfigUtil;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * This module provides the application context as a singleton when needed by other objects. It lists all the service classes, 
 * which are dependent on the Android module and use the inject method to get the required object. The android module is dependent on the application
 * object passed to its constructor.
 */
@dagger.Module(
		injects = { BaseService.class, ConfigService.class, ConfigUtil.class, LoginService.class, AccountBalanceService.class, PendingPaymentService.class, 
				TransactionService.class, WalletService.class, PushDeviceService.class }, library=true
)
public class AndroidModule {
    // Module of the root graph. Its context outlives any activity, unlike the one ActivityModule
    // provides.
    private final Application application;

    /**
     * Constructor for the class and takes constructor parameter as the application object
     */
    public AndroidModule(Application application) {
        this.application = application;
    }

    /**
     * Returns an application context
     */
    @Provides @Singleton @ForApplication Context provideApplicationContext() {
        // Qualified so services listed in injects get the application rather than an activity,
        // even when injected from an activity graph.
        return application;
    }
}
