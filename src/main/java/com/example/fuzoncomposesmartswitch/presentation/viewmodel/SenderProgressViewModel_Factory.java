/*
 * Creates SenderProgressViewModel objects for dependency injection from three providers: a
 * Context, a transfer-progress repository and a history repository. create stores the providers
 * without calling them. Each get then asks them for values and passes them to newInstance, which
 * runs the constructor.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

import android.content.Context;

import com.example.fuzoncomposesmartswitch.domain.repository.HistoryRepository;
import com.example.fuzoncomposesmartswitch.domain.repository.SenderProgressRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SenderProgressViewModel_Factory implements Factory<SenderProgressViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SenderProgressRepository> repositoryProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private SenderProgressViewModel_Factory(Provider<Context> contextProvider,
      Provider<SenderProgressRepository> repositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public SenderProgressViewModel get() {
    // The arguments are evaluated left to right, so the context provider is asked first and the
    // history provider last. If an earlier provider throws, the later ones are never reached.
    return newInstance(contextProvider.get(), repositoryProvider.get(), historyRepositoryProvider.get());
  }

  public static SenderProgressViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SenderProgressRepository> repositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new SenderProgressViewModel_Factory(contextProvider, repositoryProvider, historyRepositoryProvider);
  }

  /**
   * This static entry builds the ViewModel straight from values already at hand, and get also uses
   * it after it has asked the providers.
   */
  public static SenderProgressViewModel newInstance(Context context,
      SenderProgressRepository repository, HistoryRepository historyRepository) {
    return new SenderProgressViewModel(context, repository, historyRepository);
  }
}
