/*
 * Dagger factory for ReceiverRepositoryImplementation; get pulls a Context from the stored
 * provider and builds through newInstance.
 */
package com.example.fuzoncomposesmartswitch.data.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReceiverRepositoryImplementation_Factory implements Factory<ReceiverRepositoryImplementation> {
  private final Provider<Context> contextProvider;

  private ReceiverRepositoryImplementation_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReceiverRepositoryImplementation get() {
    // A new repository on each call: this factory keeps no instance of its own.
    return newInstance(contextProvider.get());
  }

  public static ReceiverRepositoryImplementation_Factory create(
      Provider<Context> contextProvider) {
    return new ReceiverRepositoryImplementation_Factory(contextProvider);
  }

  /**
   * Builds straight from a Context, the same path get uses.
   */
  public static ReceiverRepositoryImplementation newInstance(Context context) {
    return new ReceiverRepositoryImplementation(context);
  }
}
