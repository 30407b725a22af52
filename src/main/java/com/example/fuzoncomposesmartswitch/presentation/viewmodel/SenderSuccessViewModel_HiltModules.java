/*
 * Adds SenderSuccessViewModel to Hilt's ViewModel multibindings, keyed lazily by its class.
 * BindsModule maps the key to the instance, and KeyModule puts the key in the key set.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SenderSuccessViewModel_HiltModules {
  private SenderSuccessViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This abstract binding needs no body, because it exposes the SenderSuccessViewModel binding
     * as a ViewModel map entry.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SenderSuccessViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SenderSuccessViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SenderSuccessViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
