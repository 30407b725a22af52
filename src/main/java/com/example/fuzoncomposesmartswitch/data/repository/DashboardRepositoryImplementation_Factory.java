/*
 * Dagger factory for DashboardRepositoryImplementation: create wraps a Context provider, and each
 * get reads that provider and builds through newInstance.
 */
package com.example.fuzoncomposesmartswitch.data.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DashboardRepositoryImplementation_Factory implements Factory<DashboardRepositoryImplementation> {
  private final Provider<Context> conProvider;

  private DashboardRepositoryImplementation_Factory(Provider<Context> conProvider) {
    this.conProvider = conProvider;
  }

  @Override
  public DashboardRepositoryImplementation get() {
    // Nothing is cached, so two get calls yield two repository objects.
    return newInstance(conProvider.get());
  }

  public static DashboardRepositoryImplementation_Factory create(Provider<Context> conProvider) {
    return new DashboardRepositoryImplementation_Factory(conProvider);
  }

  /**
   * Static path that constructs directly from a Context, bypassing any provider.
   */
  public static DashboardRepositoryImplementation newInstance(Context con) {
    return new DashboardRepositoryImplementation(con);
  }
}
