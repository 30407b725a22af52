/*
 * Builds SenderSuccessRepositoryImplementation from a Context and a SenderRepository, mirroring
 * SenderProgressRepositoryImplementation_Factory. create captures both providers without reading
 * them; get reads both and hands the values to newInstance.
 */
package com.example.fuzoncomposesmartswitch.data.repository;

import android.content.Context;

import com.example.fuzoncomposesmartswitch.domain.repository.SenderRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Factory for creating [SenderSuccessRepositoryImplementation] instances.
 */
public final class SenderSuccessRepositoryImplementation_Factory implements Factory<SenderSuccessRepositoryImplementation> {
  /**
   * Feeds the constructor's _context parameter.
   */
  private final Provider<Context> _contextProvider;

  /**
   * Supplies the SenderRepository interface; the concrete implementation comes from the
   * component's bindings.
   */
  private final Provider<SenderRepository> senderRepositoryProvider;

  private SenderSuccessRepositoryImplementation_Factory(Provider<Context> _contextProvider,
      Provider<SenderRepository> senderRepositoryProvider) {
    this._contextProvider = _contextProvider;
    this.senderRepositoryProvider = senderRepositoryProvider;
  }

  @Override
  public SenderSuccessRepositoryImplementation get() {
    // Context is fetched before SenderRepository because Java evaluates arguments left to right;
    // each call builds a new instance.
    return newInstance(_contextProvider.get(), senderRepositoryProvider.get());
  }

  public static SenderSuccessRepositoryImplementation_Factory create(
      Provider<Context> _contextProvider,
      Provider<SenderRepository> senderRepositoryProvider) {
    return new SenderSuccessRepositoryImplementation_Factory(_contextProvider, senderRepositoryProvider);
  }

  /**
   * Takes Context first, then SenderRepository, the same order as the constructor.
   */
  public static SenderSuccessRepositoryImplementation newInstance(Context _context,
      SenderRepository senderRepository) {
    return new SenderSuccessRepositoryImplementation(_context, senderRepository);
  }
}
