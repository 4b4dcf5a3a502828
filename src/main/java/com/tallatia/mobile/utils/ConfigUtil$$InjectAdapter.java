/*
 * Dagger binding that supplies ConfigUtil instances by calling its no-argument constructor.
 */
package com.tallatia.mobile.utils;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class ConfigUtil$$InjectAdapter extends Binding<ConfigUtil> implements Provider<ConfigUtil> {

  public ConfigUtil$$InjectAdapter() {
    // The true flag registers this binding as a singleton, matching the annotation on ConfigUtil.
    super("com.tallatia.mobile.utils.ConfigUtil", "members/com.tallatia.mobile.utils.ConfigUtil", true, ConfigUtil.class);
  }

  @Override
  public ConfigUtil get() {
    ConfigUtil result = new ConfigUtil();

    return result;
  }

}
