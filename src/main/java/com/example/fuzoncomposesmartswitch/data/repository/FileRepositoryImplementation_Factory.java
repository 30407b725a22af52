/*
 * Dagger factory for FileRepositoryImplementation; get reads the stored Context provider and
 * delegates construction to newInstance.
 */
package com.example.fuzoncomposesmartswitch.data.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FileRepositoryImplementation_Factory implements Factory<FileRepositoryImplementation> {
  private final Provider<Context> contextProvider;

  private FileRepositoryImplementation_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileRepositoryImplementation get() {
    // The provider is read on every call, not once in create, and each call builds a new
    // repository.
    return newInstance(contextProvider.get());
  }

  public static FileRepositoryImplementation_Factory create(Provider<Context> contextProvider) {
    return new FileRepositoryImplementation_Factory(contextProvider);
  }

  /**
   * Direct construction from a ready Context, with no provider involved.
   */
  public static FileRepositoryImplementation newInstance(Context context) {
    return new FileRepositoryImplementation(context);
  }
}
