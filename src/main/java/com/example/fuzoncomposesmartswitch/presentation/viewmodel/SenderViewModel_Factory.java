/*
 * Creates SenderViewModel objects for dependency injection from a Context provider and a
 * repository provider. create keeps both providers without calling them. Each get asks the context
 * provider first, then the repository provider, and hands both values to newInstance, which runs
 * the constructor.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

import android.content.Context;

import com.example.fuzoncomposesmartswitch.domain.repository.SenderRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SenderViewModel_Factory implements Factory<SenderViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SenderRepository> repositoryProvider;

  private SenderViewModel_Factory(Provider<Context> contextProvider,
      Provider<SenderRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SenderViewModel get() {
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  /**
   * The constructor is private, so factories come only from here, and one factory reuses the same
   * providers for every get.
   */
  public static SenderViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SenderRepository> repositoryProvider) {
    return new SenderViewModel_Factory(contextProvider, repositoryProvider);
  }

  public static SenderViewModel newInstance(Context context, SenderRepository repository) {
    return new SenderViewModel(context, repository);
  }
}
