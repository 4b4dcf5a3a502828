/*
 * Dagger binding that creates ConfigService through its no-argument constructor; there are no
 * dependencies to attach, and the true flag requests singleton scope.
 */
package com.tallatia.mobile.services;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class ConfigService$$InjectAdapter extends Binding<ConfigService> implements Provider<ConfigService> {

  public ConfigService$$InjectAdapter() {
    super("com.tallatia.mobile.services.ConfigService", "members/com.tallatia.mobile.services.ConfigService", true, ConfigService.class);
  }

  @Override public ConfigService get() {
    ConfigService result = new ConfigService();
    return result;
  }
}
