/*
 * Creates SenderSuccessViewModel objects from one repository provider. create wraps the provider
 * without calling it. Each get asks it for a repository and passes that to newInstance, which runs
 * the constructor and can also be called directly with a repository.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

import com.example.fuzoncomposesmartswitch.domain.repository.SenderSuccessRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SenderSuccessViewModel_Factory implements Factory<SenderSuccessViewModel> {
  private final Provider<SenderSuccessRepository> repositoryProvider;

  private SenderSuccessViewModel_Factory(Provider<SenderSuccessRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SenderSuccessViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static SenderSuccessViewModel_Factory create(
      Provider<SenderSuccessRepository> repositoryProvider) {
    return new SenderSuccessViewModel_Factory(repositoryProvider);
  }

  public static SenderSuccessViewModel newInstance(SenderSuccessRepository repository) {
    return new SenderSuccessViewModel(repository);
  }
}
