/*
 * Creates PremiumViewModel instances for Dagger. create wraps a PremiumRepository provider, and
 * each get call takes a repository from that provider and passes it to newInstance, which calls
 * the view model constructor.
 */
package com.example.fuzoncomposesmartswitch.premium;

import com.example.fuzoncomposesmartswitch.premium.repository.PremiumRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PremiumViewModel_Factory implements Factory<PremiumViewModel> {
  private final Provider<PremiumRepository> repositoryProvider;

  private PremiumViewModel_Factory(Provider<PremiumRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PremiumViewModel get() {
    // A repository is requested on every call, so whether two view models share one repository
    // depends on how that provider is bound.
    return newInstance(repositoryProvider.get());
  }

  public static PremiumViewModel_Factory create(Provider<PremiumRepository> repositoryProvider) {
    return new PremiumViewModel_Factory(repositoryProvider);
  }

  public static PremiumViewModel newInstance(PremiumRepository repository) {
    return new PremiumViewModel(repository);
  }
}
