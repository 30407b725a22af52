/*
 * Creates DashboardViewModel instances for Dagger from two providers, one for the repository and
 * one for the application context. create stores both providers, and get resolves each of them and
 * hands the values to newInstance, which calls the view model constructor.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

import android.content.Context;

import com.example.fuzoncomposesmartswitch.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  /**
   * Yields the DashboardRepository that is passed as the first constructor argument.
   */
  private final Provider<DashboardRepository> repositoryProvider;

  /**
   * Yields the Context that is passed as the second constructor argument, named here as the
   * application context.
   */
  private final Provider<Context> applicationContextProvider;

  private DashboardViewModel_Factory(Provider<DashboardRepository> repositoryProvider,
      Provider<Context> applicationContextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Values are taken from the providers in constructor order, repository first and context
    // second, and both are fetched again on every call.
    return newInstance(repositoryProvider.get(), applicationContextProvider.get());
  }

  public static DashboardViewModel_Factory create(
      Provider<DashboardRepository> repositoryProvider,
      Provider<Context> applicationContextProvider) {
    return new DashboardViewModel_Factory(repositoryProvider, applicationContextProvider);
  }

  public static DashboardViewModel newInstance(DashboardRepository repository,
      Context applicationContext) {
    return new DashboardViewModel(repository, applicationContext);
  }
}
