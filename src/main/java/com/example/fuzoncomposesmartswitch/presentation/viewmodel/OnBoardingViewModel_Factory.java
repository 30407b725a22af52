/*
 * Creates OnBoardingViewModel instances for Dagger from two providers. create stores them, and get
 * resolves both and passes them to newInstance, which calls the constructor. Unlike the language
 * view model factory, the DataStoreManager comes first here and the repository comes second.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

import com.example.fuzoncomposesmartswitch.domain.repository.OnBoardingRepository;
import com.example.fuzoncomposesmartswitch.presentation.util.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OnBoardingViewModel_Factory implements Factory<OnBoardingViewModel> {
  /**
   * Yields the DataStoreManager that becomes the first constructor argument.
   */
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  /**
   * Yields the OnBoardingRepository that becomes the second constructor argument.
   */
  private final Provider<OnBoardingRepository> onboardingRepositoryProvider;

  private OnBoardingViewModel_Factory(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<OnBoardingRepository> onboardingRepositoryProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.onboardingRepositoryProvider = onboardingRepositoryProvider;
  }

  @Override
  public OnBoardingViewModel get() {
    // Values are taken in constructor order, data store manager first and repository second, and
    // both are fetched again on every call.
    return newInstance(dataStoreManagerProvider.get(), onboardingRepositoryProvider.get());
  }

  public static OnBoardingViewModel_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<OnBoardingRepository> onboardingRepositoryProvider) {
    return new OnBoardingViewModel_Factory(dataStoreManagerProvider, onboardingRepositoryProvider);
  }

  /**
   * The parameter order mirrors OnBoardingViewModel's constructor. Since the two types differ,
   * passing them in the wrong order would not compile.
   */
  public static OnBoardingViewModel newInstance(DataStoreManager dataStoreManager,
      OnBoardingRepository onboardingRepository) {
    return new OnBoardingViewModel(dataStoreManager, onboardingRepository);
  }
}
