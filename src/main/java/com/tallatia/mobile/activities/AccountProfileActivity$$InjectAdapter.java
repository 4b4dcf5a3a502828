/*
 * Lets Dagger create and fill AccountProfileActivity without reflection. attach looks up bindings
 * for the lazy WalletService field and for BaseActivity's members. injectMembers sets the field,
 * then passes the object to the BaseActivity injector so inherited fields are filled too. get
 * builds a new instance and injects it.
 */
package com.tallatia.mobile.activities;

import com.tallatia.mobile.dagger.BaseActivity;
import com.tallatia.mobile.services.WalletService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} that can both inject and get the dependencies of class.
 */
public final class AccountProfileActivity$$InjectAdapter extends Binding<AccountProfileActivity> implements Provider<AccountProfileActivity>, MembersInjector<AccountProfileActivity> {
    private Binding<Lazy<WalletService>> walletService;
    private Binding<BaseActivity> supertype;

    public AccountProfileActivity$$InjectAdapter() {
        super("com.tallatia.mobile.activities.AccountProfileActivity", "members/com.tallatia.mobile.activities.AccountProfileActivity", false, AccountProfileActivity.class);
    }

    @Override public void attach(Linker linker) {
        walletService = (Binding<Lazy<WalletService>>) linker.requestBinding("dagger.Lazy<com.tallatia.mobile.services.WalletService>", AccountProfileActivity.class, getClass().getClassLoader());
        // The trailing false allows a superclass without its own injected members, and true treats
        // the request as a library binding.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.tallatia.mobile.dagger.BaseActivity", AccountProfileActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both go into the members set because they fill fields and supertype members, not
        // constructor arguments.
        injectMembersBindings.add(walletService);
        injectMembersBindings.add(supertype);
    }

    @Override public AccountProfileActivity get() {
        AccountProfileActivity result = new AccountProfileActivity();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(AccountProfileActivity object) {
        // This stores the Lazy wrapper; WalletService itself is built only when the activity calls
        // get on it.
        object.walletService = walletService.get();
        supertype.injectMembers(object);
    }

}
