/*
 * Factory for OnBoardingRepositoryImplementation, which takes no arguments, so one factory object
 * serves every caller.
 */
package com.example.fuzoncomposesmartswitch.data.repository;

import dagger.internal.Factory;

public final class OnBoardingRepositoryImplementation_Factory implements Factory<OnBoardingRepositoryImplementation> {
  @Override
  public OnBoardingRepositoryImplementation get() {
    return newInstance();
  }

  public static OnBoardingRepositoryImplementation_Factory create() {
    // Always returns the same holder instance, though get still builds a new repository on each
    // call.
    return InstanceHolder.INSTANCE;
  }

  public static OnBoardingRepositoryImplementation newInstance() {
    return new OnBoardingRepositoryImplementation();
  }

  /**
   * JVM class initialization creates INSTANCE once, on first use of create.
   */
  private static final class InstanceHolder {
    static final OnBoardingRepositoryImplementation_Factory INSTANCE = new OnBoardingRepositoryImplementation_Factory();
  }
}
