/*
 * Creates LanguageViewModel instances for Dagger from two providers. create stores a
 * LanguageRepository provider and a DataStoreManager provider, and each get call resolves both and
 * passes them to newInstance, which calls the view model constructor. The argument order is
 * repository first, then data store manager.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

import com.example.fuzoncomposesmartswitch.domain.repository.LanguageRepository;
import com.example.fuzoncomposesmartswitch.presentation.util.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LanguageViewModel_Factory implements Factory<LanguageViewModel> {
  /**
   * Yields the repository that becomes the first constructor argument.
   */
  private final Provider<LanguageRepository> languageRepositoryProvider;

  /**
   * Yields the DataStoreManager that becomes the second constructor argument.
   */
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private LanguageViewModel_Factory(Provider<LanguageRepository> languageRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public LanguageViewModel get() {
    // Both dependencies are resolved again on every call, in constructor order, so any sharing
    // depends on how each provider is bound.
    return newInstance(languageRepositoryProvider.get(), dataStoreManagerProvider.get());
  }

  public static LanguageViewModel_Factory create(
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new LanguageViewModel_Factory(languageRepositoryProvider, dataStoreManagerProvider);
  }

  /**
   * The parameter order here must match LanguageViewModel's constructor, so swapping the arguments
   * would no longer compile.
   */
  public static LanguageViewModel newInstance(LanguageRepository languageRepository,
      DataStoreManager dataStoreManager) {
    return new LanguageViewModel(languageRepository, dataStoreManager);
  }
}
