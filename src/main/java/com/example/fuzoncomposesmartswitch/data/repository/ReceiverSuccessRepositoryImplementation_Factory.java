/*
 * Dagger factory building ReceiverSuccessRepositoryImplementation over a ReceiverRepository
 * interface, the same dependency ReceiverProgressImplementation_Factory takes. create only
 * captures the provider.
 */
package com.example.fuzoncomposesmartswitch.data.repository;

import com.example.fuzoncomposesmartswitch.domain.repository.ReceiverRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReceiverSuccessRepositoryImplementation_Factory implements Factory<ReceiverSuccessRepositoryImplementation> {
  private final Provider<ReceiverRepository> receiverRepositoryProvider;

  private ReceiverSuccessRepositoryImplementation_Factory(
      Provider<ReceiverRepository> receiverRepositoryProvider) {
    this.receiverRepositoryProvider = receiverRepositoryProvider;
  }

  @Override
  public ReceiverSuccessRepositoryImplementation get() {
    // Resolves the ReceiverRepository at call time and returns a new success repository on each
    // call; sharing of the underlying repository depends on its provider.
    return newInstance(receiverRepositoryProvider.get());
  }

  public static ReceiverSuccessRepositoryImplementation_Factory create(
      Provider<ReceiverRepository> receiverRepositoryProvider) {
    return new ReceiverSuccessRepositoryImplementation_Factory(receiverRepositoryProvider);
  }

  /**
   * Construction without a provider, for callers that already hold a ReceiverRepository.
   */
  public static ReceiverSuccessRepositoryImplementation newInstance(
      ReceiverRepository receiverRepository) {
    return new ReceiverSuccessRepositoryImplementation(receiverRepository);
  }
}
