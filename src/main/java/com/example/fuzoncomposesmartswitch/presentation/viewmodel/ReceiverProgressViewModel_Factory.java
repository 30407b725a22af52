/*
 * Creates ReceiverProgressViewModel objects for dependency injection. create stores a Context
 * provider and a repository provider without calling them. Each get asks both providers for a
 * value, context first, and passes them to newInstance, which runs the constructor.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

import android.content.Context;

import com.example.fuzoncomposesmartswitch.domain.repository.ReceiverProgRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReceiverProgressViewModel_Factory implements Factory<ReceiverProgressViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ReceiverProgRepository> repositoryProvider;

  private ReceiverProgressViewModel_Factory(Provider<Context> contextProvider,
      Provider<ReceiverProgRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReceiverProgressViewModel get() {
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to get a factory, and the same two
   * providers serve every later get call.
   */
  public static ReceiverProgressViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ReceiverProgRepository> repositoryProvider) {
    return new ReceiverProgressViewModel_Factory(contextProvider, repositoryProvider);
  }

  public static ReceiverProgressViewModel newInstance(Context context,
      ReceiverProgRepository repository) {
    return new ReceiverProgressViewModel(context, repository);
  }
}
