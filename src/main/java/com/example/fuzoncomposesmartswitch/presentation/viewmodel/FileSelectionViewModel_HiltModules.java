/*
 * Registers FileSelectionViewModel with Hilt's view model map through two Dagger modules.
 * BindsModule maps the class key to the injected instance as a ViewModel, and KeyModule adds the
 * same class key to the key set.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FileSelectionViewModel_HiltModules {
  private FileSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body is needed: Dagger reuses the FileSelectionViewModel binding and stores it under a
     * class key that is resolved by name.
     */
    @Binds
    @IntoMap
    @LazyClassKey(FileSelectionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FileSelectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key matters, so the value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(FileSelectionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
