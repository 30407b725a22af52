/*
 * Dagger factory that builds ReceiverProgressImplementation on top of a ReceiverRepository. It
 * depends on that interface only; which implementation backs it is decided by the component's
 * bindings.
 */
package com.example.fuzoncomposesmartswitch.data.repository;

import com.example.fuzoncomposesmartswitch.domain.repository.ReceiverRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReceiverProgressImplementation_Factory implements Factory<ReceiverProgressImplementation> {
  private final Provider<ReceiverRepository> receiverRepositoryProvider;

  private ReceiverProgressImplementation_Factory(
      Provider<ReceiverRepository> receiverRepositoryProvider) {
    this.receiverRepositoryProvider = receiverRepositoryProvider;
  }

  @Override
  public ReceiverProgressImplementation get() {
    // The provider is read inside get, so the repository is resolved when the object is built, not
    // when create runs.
    return newInstance(receiverRepositoryProvider.get());
  }

  public static ReceiverProgressImplementation_Factory create(
      Provider<ReceiverRepository> receiverRepositoryProvider) {
    return new ReceiverProgressImplementation_Factory(receiverRepositoryProvider);
  }

  /**
   * Direct path for callers already holding a ReceiverRepository.
   */
  public static ReceiverProgressImplementation newInstance(ReceiverRepository receiverRepository) {
    return new ReceiverProgressImplementation(receiverRepository);
  }
}
