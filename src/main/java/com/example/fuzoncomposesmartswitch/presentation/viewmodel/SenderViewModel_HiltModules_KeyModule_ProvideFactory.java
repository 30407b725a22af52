/*
 * Exposes the boolean from KeyModule.provide() as a Dagger Factory<Boolean>; create() hands back
 * one shared instance instead of building a new factory.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

import dagger.internal.Factory;

public final class SenderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SenderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SenderViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM builds INSTANCE once, on the first create() call.
   */
  private static final class InstanceHolder {
    static final SenderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SenderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
