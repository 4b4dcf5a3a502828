package com.tallatia.mobile.activities.fragments;

import com.tallatia.mobile.dagger.BaseListFragment;
import com.tallatia.mobile.services.TransactionService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing {@link TransactionItemFragment}'s members dependencies.
 * 
 */
public final class TransactionItemFragment$$InjectAdapter extends Binding<TransactionItemFragment>
        implements
            Provider<TransactionItemFragment>,
            MembersInjector<TransactionItemFragment> {

    private Binding<Lazy<TransactionService>> transactionService;
    private Binding<BaseListFragment> supertype;

    public TransactionItemFragment$$InjectAdapter() {
        // Provide key and members key for the fragment. The false marks the binding as not a
        // singleton.
        super("com.tallatia.mobile.activities.fragments.TransactionItemFragment",
                "members/com.tallatia.mobile.activities.fragments.TransactionItemFragment",
                false, TransactionItemFragment.class);
    }

    /**
     * Links the "transactionService" field binding to this instance. Also create
     * a dependency on "members/com.tallatia.mobile.dagger.BaseListFragment" binding and
     * associate it with supertype.
     * 
     * @param linker
     *            The linker to use to lookup bindings.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        transactionService = (Binding<Lazy<TransactionService>>) linker.requestBinding(
                "dagger.Lazy<com.tallatia.mobile.services.TransactionService>",
                TransactionItemFragment.class, getClass().getClassLoader());
        // The superclass's members binding is requested so fields declared there are injected too.
        supertype = (Binding<BaseListFragment>) linker.requestBinding(
                "members/com.tallatia.mobile.dagger.BaseListFragment",
                TransactionItemFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Add bindings to collaborators
     * 
     * @param getBindings
     *            The collection of {@link Binding}s to add to.
     * @param injectMembersBindings
     *            The collection of members {@link Binding}s to add to.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(transactionService);
        injectMembersBindings.add(supertype);
    }

    @Override
    public TransactionItemFragment get() {
        // Instances built here get no arguments, so onCreate keeps the default options.
        TransactionItemFragment result = new TransactionItemFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Bind collaborator instances to the {@code @Inject} annotated fields of the corresponding {@link TransactionItemFragment}.
     * 
     * @param object
     *            The {@code @Inject} annotated instance of {@link TransactionItemFragment} that gets injected.
     */
    @Override
    public void injectMembers(TransactionItemFragment object) {
        // Stores the Lazy itself. The service is obtained only when the fragment calls get().
        object.transactionService = transactionService.get();
        // Superclass fields are injected after this class's field.
        supertype.injectMembers(object);
    }

}
