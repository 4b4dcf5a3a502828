/*
 * Supplies LoginActivity's injected fields through the dependency-injection linker. attach()
 * resolves one binding per service, plus a members-only binding for BaseActivity.
 * getDependencies() reports all of them as member-injection dependencies. injectMembers() copies a
 * Lazy wrapper from each binding into the activity and then hands the object to the superclass
 * binding. get() builds a new activity with the no-argument constructor and injects it. attach()
 * must run before get() or injectMembers(), because until then every binding field is null.
 */
package com.tallatia.mobile.activities;

import com.tallatia.mobile.dagger.BaseActivity;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoginActivity$$InjectAdapter extends Binding<LoginActivity> implements Provider<LoginActivity>, MembersInjector<LoginActivity> {
    /**
     * Each of these twelve fields holds a binding whose get() returns a Lazy wrapper, so the
     * service behind it is only created when the activity first calls get() on that wrapper.
     */
    private Binding<Lazy<com.tallatia.mobile.services.LoginService>> loginService;
    private Binding<Lazy<com.tallatia.mobile.services.ConfigService>> configService;
    private Binding<Lazy<com.tallatia.mobile.services.AccountBalanceService>> accountBalanceService;
    private Binding<Lazy<com.tallatia.mobile.services.PendingPaymentService>> pendingPaymentService;
    private Binding<Lazy<com.tallatia.mobile.services.AccountService>> accountService;
    private Binding<Lazy<com.tallatia.mobile.services.TransactionService>> transactionService;
    private Binding<Lazy<com.tallatia.mobile.services.TransferService>> transferService;
    private Binding<Lazy<com.tallatia.mobile.services.WalletService>> walletService;
    private Binding<Lazy<com.tallatia.mobile.services.PassbookService>> passbookService;
    private Binding<Lazy<com.tallatia.mobile.services.CacheService>> cacheService;
    private Binding<Lazy<com.tallatia.mobile.services.PushDeviceService>> pushDeviceService;
    private Binding<Lazy<com.tallatia.mobile.services.PreferenceService>> preferenceService;
    /**
     * Binding for BaseActivity's own injected members; it produces no value and is used only to
     * inject the inherited fields.
     */
    private Binding<BaseActivity> supertype;

    public LoginActivity$$InjectAdapter() {
        // The first key is used to provide new instances and the second, with the members/ prefix,
        // to inject an existing object; false marks the binding as not a singleton.
        super("com.tallatia.mobile.activities.LoginActivity", "members/com.tallatia.mobile.activities.LoginActivity", false, LoginActivity.class);
    }

    /**
     * {@inheritDoc}
     *
     * @param linker it is used to resolve the bindings.
     */
    @Override
    public void attach(Linker linker) {
        // Each key names the Lazy-wrapped type exactly as the matching field declares it, and each
        // cast relies on the linker returning a binding for that key.
        loginService = (Binding<Lazy<com.tallatia.mobile.services.LoginService>>) linker.requestBinding("dagger.Lazy<com.tallatia.mobile.services.LoginService>", LoginActivity.class, getClass().getClassLoader());
        configService = (Binding<Lazy<com.tallatia.mobile.services.ConfigService>>) linker.requestBinding("dagger.Lazy<com.tallatia.mobile.services.ConfigService>", LoginActivity.class, getClass().getClassLoader());
        accountBalanceService = (Binding<Lazy<com.tallatia.mobile.services.AccountBalanceService>>) linker.requestBinding("dagger.Lazy<com.tallatia.mobile.services.AccountBalanceService>", LoginActivity.class, getClass().getClassLoader());
        pendingPaymentService = (Binding<Lazy<com.tallatia.mobile.services.PendingPaymentService>>) linker.requestBinding("dagger.Lazy<com.tallatia.mobile.services.PendingPaymentService>", LoginActivity.class, getClass().getClassLoader());
        accountService = (Binding<Lazy<com.tallatia.mobile.services.AccountService>>) linker.requestBinding("dagger.Lazy<com.tallatia.mobile.services.AccountService>", LoginActivity.class, getClass().getClassLoader());
        transactionService = (Binding<Lazy<com.tallatia.mobile.services.TransactionService>>) linker.requestBinding("dagger.Lazy<com.tallatia.mobile.services.TransactionService>", LoginActivity.class, getClass().getClassLoader());
        transferService = (Binding<Lazy<com.tallatia.mobile.services.TransferService>>) linker.requestBinding("dagger.Lazy<com.tallatia.mobile.services.TransferService>", LoginActivity.class, getClass().getClassLoader());
        walletService = (Binding<Lazy<com.tallatia.mobile.services.WalletService>>) linker.requestBinding("dagger.Lazy<com.tallatia.mobile.services.WalletService>", LoginActivity.class, getClass().getClassLoader());
        passbookService = (Binding<Lazy<com.tallatia.mobile.services.PassbookService>>) linker.requestBinding("dagger.Lazy<com.tallatia.mobile.services.PassbookService>", LoginActivity.class, getClass().getClassLoader());
        cacheService = (Binding<Lazy<com.tallatia.mobile.services.CacheService>>) linker.requestBinding("dagger.Lazy<com.tallatia.mobile.services.CacheService>", LoginActivity.class, getClass().getClassLoader());
        pushDeviceService = (Binding<Lazy<com.tallatia.mobile.services.PushDeviceService>>) linker.requestBinding("dagger.Lazy<com.tallatia.mobile.services.PushDeviceService>", LoginActivity.class, getClass().getClassLoader());
        preferenceService = (Binding<Lazy<com.tallatia.mobile.services.PreferenceService>>) linker.requestBinding("dagger.Lazy<com.tallatia.mobile.services.PreferenceService>", LoginActivity.class, getClass().getClassLoader());
        // Uses the members/ key, so only BaseActivity's field injection is linked and nothing is
        // needed to construct a BaseActivity.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.tallatia.mobile.dagger.BaseActivity", LoginActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * {@inheritDoc}
     *
     * @param getBindings    unused.
     * @param injectMembersBindings receives the bindings needed for member injection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All thirteen bindings go into the member-injection set and none into getBindings,
        // because get() calls the no-argument constructor and needs nothing beyond member
        // injection.
        injectMembersBindings.add(loginService);
        injectMembersBindings.add(configService);
        injectMembersBindings.add(accountBalanceService);
        injectMembersBindings.add(pendingPaymentService);
        injectMembersBindings.add(accountService);
        injectMembersBindings.add(transactionService);
        injectMembersBindings.add(transferService);
        injectMembersBindings.add(walletService);
        injectMembersBindings.add(passbookService);
        injectMembersBindings.add(cacheService);
        injectMembersBindings.add(pushDeviceService);
        injectMembersBindings.add(preferenceService);
        injectMembersBindings.add(supertype);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LoginActivity get() {
        // A fresh activity is created on each call, in line with the non-singleton flag passed in
        // the constructor.
        LoginActivity result = new LoginActivity();
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     *
     * @param object injects member of this object.
     */
    @Override
    public void injectMembers(LoginActivity object) {
        // Fields receive Lazy wrappers, so these assignments create no service; a binding still
        // null here means attach() was not called first, and this throws a NullPointerException.
        object.loginService = loginService.get();
        object.configService = configService.get();
        object.accountBalanceService = accountBalanceService.get();
        object.pendingPaymentService = pendingPaymentService.get();
        object.accountService = accountService.get();
        object.transactionService = transactionService.get();
        object.transferService = transferService.get();
        object.walletService = walletService.get();
        object.passbookService = passbookService.get();
        object.cacheService = cacheService.get();
        object.pushDeviceService = pushDeviceService.get();
        object.preferenceService = preferenceService.get();
        // The superclass fields are injected last, after all twelve LoginActivity fields are set.
        supertype.injectMembers(object);
    }
}
