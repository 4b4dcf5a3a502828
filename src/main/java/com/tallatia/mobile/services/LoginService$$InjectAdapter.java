/*
 * Dagger binding for LoginService: attach looks up the bindings for its two constructor arguments
 * and for BaseService's injectable members, getDependencies reports them to the graph, and get
 * builds the service and then injects the superclass members. attach must run before get, since
 * the binding fields stay null until then.
 */
package com.tallatia.mobile.services;

import com.tallatia.mobile.utils.ConfigUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoginService$$InjectAdapter extends Binding<LoginService> implements Provider<LoginService>, MembersInjector<LoginService> {
  private Binding<ConfigUtil> configUtil;
  private Binding<ConfigService> configService;
  private Binding<BaseService> supertype;

  public LoginService$$InjectAdapter() {
    super("com.tallatia.mobile.services.LoginService", "members/com.tallatia.mobile.services.LoginService", true, LoginService.class);
  }

  @Override
  public void attach(Linker linker) {
    configUtil = (Binding<ConfigUtil>) linker.requestBinding("com.tallatia.mobile.utils.ConfigUtil", LoginService.class, getClass().getClassLoader());
    configService = (Binding<ConfigService>) linker.requestBinding("com.tallatia.mobile.services.ConfigService", LoginService.class, getClass().getClassLoader());
    // The members/ key asks for field injection into BaseService, not for a BaseService instance.
    supertype = (Binding<BaseService>) linker.requestBinding("members/com.tallatia.mobile.services.BaseService", LoginService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(configUtil);
    getBindings.add(configService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginService get() {
    // Constructor injection happens first; the superclass members are filled in only after the
    // object exists.
    LoginService result = new LoginService(configUtil.get(), configService.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginService object) {
    supertype.injectMembers(object);
  }
}
