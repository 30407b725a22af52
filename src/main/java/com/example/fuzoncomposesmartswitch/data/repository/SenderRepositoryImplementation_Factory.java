/*
 * Dagger factory for SenderRepositoryImplementation; get reads the stored Context provider and
 * builds a new repository each time.
 */
package com.example.fuzoncomposesmartswitch.data.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SenderRepositoryImplementation_Factory implements Factory<SenderRepositoryImplementation> {
  private final Provider<Context> contextProvider;

  private SenderRepositoryImplementation_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SenderRepositoryImplementation get() {
    // No result is cached here, so repeated calls give distinct objects.
    return newInstance(contextProvider.get());
  }

  public static SenderRepositoryImplementation_Factory create(Provider<Context> contextProvider) {
    return new SenderRepositoryImplementation_Factory(contextProvider);
  }

  /**
   * Direct construction from a Context, used by get and callable without a provider.
   */
  public static SenderRepositoryImplementation newInstance(Context context) {
    return new SenderRepositoryImplementation(context);
  }
}
