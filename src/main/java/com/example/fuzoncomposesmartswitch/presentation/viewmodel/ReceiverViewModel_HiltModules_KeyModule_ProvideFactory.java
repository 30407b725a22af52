/*
 * Serves KeyModule's value as a Factory. get boxes provide, which forwards to KeyModule.provide
 * and always returns true. create returns a single instance, made lazily through InstanceHolder.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

import dagger.internal.Factory;

public final class ReceiverViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReceiverViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReceiverViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ReceiverViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReceiverViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
