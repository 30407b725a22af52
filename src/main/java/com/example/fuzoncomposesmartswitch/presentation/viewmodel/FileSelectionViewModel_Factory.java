/*
 * Creates FileSelectionViewModel instances for Dagger. create stores a FileRepository provider,
 * and each get call resolves a repository from it and passes that repository to newInstance, which
 * calls the view model constructor.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

import com.example.fuzoncomposesmartswitch.domain.repository.FileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FileSelectionViewModel_Factory implements Factory<FileSelectionViewModel> {
  private final Provider<FileRepository> fileRepositoryProvider;

  private FileSelectionViewModel_Factory(Provider<FileRepository> fileRepositoryProvider) {
    this.fileRepositoryProvider = fileRepositoryProvider;
  }

  @Override
  public FileSelectionViewModel get() {
    // The repository is fetched anew on every call, so repository sharing follows whatever scope
    // that binding has.
    return newInstance(fileRepositoryProvider.get());
  }

  public static FileSelectionViewModel_Factory create(
      Provider<FileRepository> fileRepositoryProvider) {
    return new FileSelectionViewModel_Factory(fileRepositoryProvider);
  }

  public static FileSelectionViewModel newInstance(FileRepository fileRepository) {
    return new FileSelectionViewModel(fileRepository);
  }
}
