/*
 * Exposes KeyModule's marker as a Dagger factory. get and provide both delegate to
 * KeyModule.provide, so they always return true, and create returns one shared instance.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

import dagger.internal.Factory;

public final class OnBoardingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OnBoardingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OnBoardingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder creates the instance the first time create touches it, and JVM class initialization
   * makes sure only one is built.
   */
  private static final class InstanceHolder {
    static final OnBoardingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnBoardingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
