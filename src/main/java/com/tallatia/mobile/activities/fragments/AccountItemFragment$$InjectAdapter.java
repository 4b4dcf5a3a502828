/*
 * Dagger binding that builds AccountItemFragment instances and fills their injected members.
 * attach first resolves bindings for AccountService, ConfigService and the BaseListFragment member
 * injector, and getDependencies reports all three as member dependencies. get and injectMembers
 * then assign the services straight into the fragment's fields and let the supertype binding
 * inject the inherited members. The three binding fields stay null until attach runs.
 */
package com.tallatia.mobile.activities.fragments;

import com.tallatia.mobile.dagger.BaseListFragment;
import com.tallatia.mobile.services.AccountService;
import com.tallatia.mobile.services.ConfigService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for members of com.tallatia.mobile.activities.fragments.AccountItemFragment
 */
public final class AccountItemFragment$$InjectAdapter extends Binding<AccountItemFragment> implements Provider<AccountItemFragment>, MembersInjector<AccountItemFragment> {
  private Binding<AccountService> accountService;
  private Binding<ConfigService> configService;
  private Binding<BaseListFragment> supertype;

  public AccountItemFragment$$InjectAdapter() {
    // The two keys register this class both as a provided type and for members-only injection;
    // false marks it as not a singleton, so each get returns a new fragment.
    super("com.tallatia.mobile.activities.fragments.AccountItemFragment", "members/com.tallatia.mobile.activities.fragments.AccountItemFragment", false, AccountItemFragment.class);
  }                                                         

  /**
   * Used internally by ObjectGraphs to inject dependencies.
   */     
  @Override 
  @SuppressWarnings("unchecked")          
  public void attach(Linker linker) {     
    accountService = (Binding<AccountService>) linker.requestBinding("com.tallatia.mobile.services.AccountService", AccountItemFragment.class, getClass().getClassLoader());
    configService = (Binding<ConfigService>) linker.requestBinding("com.tallatia.mobile.services.ConfigService", AccountItemFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseListFragment>) linker.requestBinding("members/com.tallatia.mobile.dagger.BaseListFragment", AccountItemFragment.class, getClass().getClassLoader(), false, true);
  }   

  /**
   * Used internally by ObjectGraphs to inject dependencies.
   */      
  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The getBindings set is left untouched because the fragment's constructor takes no arguments.
    injectMembersBindings.add(accountService);
    injectMembersBindings.add(configService);
    injectMembersBindings.add(supertype);
  }   

  /**
   * Returns the fully injected instance.
   */           
  @Override         
  public AccountItemFragment get() {
    AccountItemFragment result = new AccountItemFragment();
    injectMembers(result);
    return result;               
  }                              

  /**
   * Inject members on the fully-initialized instance.
   */                                    
  @Override                        
  public void injectMembers(AccountItemFragment object) {
    object.accountService = accountService.get();
    object.configService = configService.get();
    // Runs after the direct field writes, so the members that BaseListFragment declares are
    // injected as well.
    supertype.injectMembers(object);
  }
}
