/*
 * Creates PermissionViewModel instances for Dagger. create stores a Context provider, and each get
 * call takes a context from it and passes it to newInstance, which calls the view model
 * constructor.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PermissionViewModel_Factory implements Factory<PermissionViewModel> {
  private final Provider<Context> contextProvider;

  private PermissionViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionViewModel get() {
    // A context is requested on every call, and which context is supplied depends on that
    // provider's binding.
    return newInstance(contextProvider.get());
  }

  public static PermissionViewModel_Factory create(Provider<Context> contextProvider) {
    return new PermissionViewModel_Factory(contextProvider);
  }

  public static PermissionViewModel newInstance(Context context) {
    return new PermissionViewModel(context);
  }
}
