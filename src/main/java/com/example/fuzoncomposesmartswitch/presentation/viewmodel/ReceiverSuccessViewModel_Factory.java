/*
 * Creates ReceiverSuccessViewModel objects from a single repository provider. create wraps the
 * provider without calling it. Each get asks it for a repository and hands that to newInstance,
 * which runs the constructor and can also be called directly when a repository is already at hand.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

import com.example.fuzoncomposesmartswitch.domain.repository.ReceiverSuccessRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReceiverSuccessViewModel_Factory implements Factory<ReceiverSuccessViewModel> {
  private final Provider<ReceiverSuccessRepository> repositoryProvider;

  private ReceiverSuccessViewModel_Factory(
      Provider<ReceiverSuccessRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReceiverSuccessViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ReceiverSuccessViewModel_Factory create(
      Provider<ReceiverSuccessRepository> repositoryProvider) {
    return new ReceiverSuccessViewModel_Factory(repositoryProvider);
  }

  public static ReceiverSuccessViewModel newInstance(ReceiverSuccessRepository repository) {
    return new ReceiverSuccessViewModel(repository);
  }
}
