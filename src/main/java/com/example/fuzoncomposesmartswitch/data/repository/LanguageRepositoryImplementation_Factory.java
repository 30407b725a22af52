/*
 * Dagger factory for LanguageRepositoryImplementation; create stores a Context provider and get
 * turns it into a new repository.
 */
package com.example.fuzoncomposesmartswitch.data.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LanguageRepositoryImplementation_Factory implements Factory<LanguageRepositoryImplementation> {
  private final Provider<Context> contextProvider;

  private LanguageRepositoryImplementation_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LanguageRepositoryImplementation get() {
    // Reads the Context at call time and returns a new repository on every call, with no caching.
    return newInstance(contextProvider.get());
  }

  public static LanguageRepositoryImplementation_Factory create(
      Provider<Context> contextProvider) {
    return new LanguageRepositoryImplementation_Factory(contextProvider);
  }

  /**
   * Static constructor path taking the Context directly, shared by get.
   */
  public static LanguageRepositoryImplementation newInstance(Context context) {
    return new LanguageRepositoryImplementation(context);
  }
}
