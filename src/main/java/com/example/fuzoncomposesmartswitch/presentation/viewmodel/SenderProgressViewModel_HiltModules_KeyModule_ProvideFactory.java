/*
 * Supplies KeyModule's value through the Factory interface. get boxes what provide returns, and
 * provide forwards to KeyModule.provide, so the result is always true. create returns one shared
 * instance, built when InstanceHolder is first loaded.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

import dagger.internal.Factory;

public final class SenderProgressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SenderProgressViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SenderProgressViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SenderProgressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SenderProgressViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
