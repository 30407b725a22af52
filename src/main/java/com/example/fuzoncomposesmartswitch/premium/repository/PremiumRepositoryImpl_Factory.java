/*
 * Creates PremiumRepositoryImpl instances for Dagger. create stores a Context provider, and each
 * get call takes a context from it and passes that context to newInstance, which calls the
 * constructor.
 */
package com.example.fuzoncomposesmartswitch.premium.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PremiumRepositoryImpl_Factory implements Factory<PremiumRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private PremiumRepositoryImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PremiumRepositoryImpl get() {
    // Each call builds a new repository; any sharing has to come from the scope of the binding
    // that uses this factory.
    return newInstance(contextProvider.get());
  }

  public static PremiumRepositoryImpl_Factory create(Provider<Context> contextProvider) {
    return new PremiumRepositoryImpl_Factory(contextProvider);
  }

  public static PremiumRepositoryImpl newInstance(Context context) {
    return new PremiumRepositoryImpl(context);
  }
}
