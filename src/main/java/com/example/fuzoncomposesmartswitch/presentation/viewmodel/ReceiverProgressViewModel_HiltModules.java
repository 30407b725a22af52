/*
 * Registers ReceiverProgressViewModel with Hilt's ViewModel maps under a lazy class key.
 * BindsModule supplies the instance for that key, and KeyModule adds the key to the key set. The
 * outer class only holds the two modules.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReceiverProgressViewModel_HiltModules {
  private ReceiverProgressViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract and without a body, this method exposes the existing ReceiverProgressViewModel
     * binding as a ViewModel entry in the map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ReceiverProgressViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ReceiverProgressViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReceiverProgressViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
