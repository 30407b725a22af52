/*
 * Dagger factory that builds HistoryRepositoryImplementation around a DataStoreManager taken from
 * a provider. create only stores the provider; nothing is resolved until get runs.
 */
package com.example.fuzoncomposesmartswitch.data.repository;

import com.example.fuzoncomposesmartswitch.presentation.util.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HistoryRepositoryImplementation_Factory implements Factory<HistoryRepositoryImplementation> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private HistoryRepositoryImplementation_Factory(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public HistoryRepositoryImplementation get() {
    // Each call reads the provider anew and constructs a fresh repository; whether the
    // DataStoreManager is shared depends on how its provider is scoped.
    return newInstance(dataStoreManagerProvider.get());
  }

  public static HistoryRepositoryImplementation_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new HistoryRepositoryImplementation_Factory(dataStoreManagerProvider);
  }

  /**
   * Lets callers holding a DataStoreManager build the repository without a provider.
   */
  public static HistoryRepositoryImplementation newInstance(
      DataStoreManager dataStoreManager) {
    return new HistoryRepositoryImplementation(dataStoreManager);
  }
}
