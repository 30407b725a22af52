/*
 * Exposes KeyModule's marker as a Dagger factory. get and provide both delegate to
 * KeyModule.provide, so they always yield true, and create returns one shared instance.
 */
package com.example.fuzoncomposesmartswitch.premium;

import dagger.internal.Factory;

public final class PremiumViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PremiumViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PremiumViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder builds the instance when create first touches it, and JVM class initialization
   * makes sure only one is made.
   */
  private static final class InstanceHolder {
    static final PremiumViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PremiumViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
