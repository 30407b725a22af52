/*
 * Dagger factory for SenderProgressRepositoryImplementation, which needs both a Context and a
 * SenderRepository. create stores the two providers, and each get reads both and builds a new
 * instance through newInstance.
 */
package com.example.fuzoncomposesmartswitch.data.repository;

import android.content.Context;

import com.example.fuzoncomposesmartswitch.domain.repository.SenderRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SenderProgressRepositoryImplementation_Factory implements Factory<SenderProgressRepositoryImplementation> {
  /**
   * Leading-underscore provider name mirrors the constructor parameter _context it feeds.
   */
  private final Provider<Context> _contextProvider;

  private final Provider<SenderRepository> senderRepositoryProvider;

  private SenderProgressRepositoryImplementation_Factory(Provider<Context> _contextProvider,
      Provider<SenderRepository> senderRepositoryProvider) {
    this._contextProvider = _contextProvider;
    this.senderRepositoryProvider = senderRepositoryProvider;
  }

  @Override
  public SenderProgressRepositoryImplementation get() {
    // Java evaluates arguments left to right, so the Context provider is read before the
    // SenderRepository provider on each call.
    return newInstance(_contextProvider.get(), senderRepositoryProvider.get());
  }

  public static SenderProgressRepositoryImplementation_Factory create(
      Provider<Context> _contextProvider,
      Provider<SenderRepository> senderRepositoryProvider) {
    return new SenderProgressRepositoryImplementation_Factory(_contextProvider, senderRepositoryProvider);
  }

  /**
   * Argument order is Context first, then SenderRepository, matching the constructor it forwards
   * to.
   */
  public static SenderProgressRepositoryImplementation newInstance(Context _context,
      SenderRepository senderRepository) {
    return new SenderProgressRepositoryImplementation(_context, senderRepository);
  }
}
