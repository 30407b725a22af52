/*
 * Supplies KeyModule's value through the Factory interface. get boxes what provide returns, and
 * provide forwards to KeyModule.provide, so the result is always true. create hands out one shared
 * instance, built the first time InstanceHolder is loaded.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

import dagger.internal.Factory;

public final class ReceiverProgressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReceiverProgressViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReceiverProgressViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ReceiverProgressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReceiverProgressViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
