/*
 * Lets Dagger build and fill a TransferAmountActivity. attach looks up two bindings: one for the
 * lazy transfer service and one for the BaseActivity members. getDependencies reports both as
 * member-injection dependencies. injectMembers sets the activity's service field and then hands
 * the object to the BaseActivity binding. attach must run before get or injectMembers, since both
 * read the fields it sets.
 */
package com.tallatia.mobile.activities;

import com.tallatia.mobile.dagger.BaseActivity;
import com.tallatia.mobile.services.TransferService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding ComponentBinding} for {@link com.tallatia.mobile.activities.TransferAmountActivity}.
 */
public final class TransferAmountActivity$$InjectAdapter extends Binding<TransferAmountActivity>
	implements Provider<TransferAmountActivity>, MembersInjector<TransferAmountActivity> {

	private Binding<Lazy<TransferService>> transferService;
	private Binding<BaseActivity> supertype;

	public TransferAmountActivity$$InjectAdapter() {
		// The "members/" key names this binding for member injection, and false marks it as not a
		// singleton.
		super("com.tallatia.mobile.activities.TransferAmountActivity", "members/com.tallatia.mobile.activities.TransferAmountActivity", false, TransferAmountActivity.class);
	}

	@Override
	public void attach(Linker linker) {
		transferService = (Binding<Lazy<TransferService>>) linker.requestBinding("dagger.Lazy<com.tallatia.mobile.services.TransferService>", TransferAmountActivity.class, getClass().getClassLoader());
		supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.tallatia.mobile.dagger.BaseActivity", TransferAmountActivity.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(transferService);
		injectMembersBindings.add(supertype);
	}

	@Override
	public TransferAmountActivity get() {
		TransferAmountActivity result = new TransferAmountActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(TransferAmountActivity object) {
		// The Binding yields a Lazy wrapper, so the TransferService itself is created only when
		// the activity first calls get on it.
		object.transferService = transferService.get();
		supertype.injectMembers(object);
	}
}
