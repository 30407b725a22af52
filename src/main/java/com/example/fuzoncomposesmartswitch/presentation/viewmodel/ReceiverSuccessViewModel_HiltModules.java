/*
 * Adds ReceiverSuccessViewModel to Hilt's ViewModel multibindings, keyed lazily by its class.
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

public final class ReceiverSuccessViewModel_HiltModules {
  private ReceiverSuccessViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This bodyless binding exposes the ReceiverSuccessViewModel binding as a ViewModel map entry.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ReceiverSuccessViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ReceiverSuccessViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReceiverSuccessViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
