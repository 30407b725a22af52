/*
 * Registers PremiumViewModel in Hilt's view model map through two Dagger modules. BindsModule maps
 * the class key to the injected instance, typed as a ViewModel. KeyModule puts the same class key
 * into a key set, with true as the value.
 */
package com.example.fuzoncomposesmartswitch.premium;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PremiumViewModel_HiltModules {
  private PremiumViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This abstract method has no body: Dagger reuses the existing PremiumViewModel binding and
     * stores it under a class key that is resolved lazily by name.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PremiumViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PremiumViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key is used, and the returned value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PremiumViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
