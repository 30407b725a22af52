/*
 * Serves KeyModule's value as a Factory. get boxes provide, which calls KeyModule.provide and so
 * always returns true. create returns one shared instance, made when InstanceHolder is first
 * loaded.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

import dagger.internal.Factory;

public final class SenderSuccessViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SenderSuccessViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SenderSuccessViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SenderSuccessViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SenderSuccessViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
