/*
 * Creates ReceiverViewModel objects for dependency injection from four providers: a Context, a
 * repository, a WifiManager and a LocationManager. create only stores the providers. Each get asks
 * every provider for a value and passes the four values to newInstance, which runs the
 * constructor.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import com.example.fuzoncomposesmartswitch.domain.repository.ReceiverRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReceiverViewModel_Factory implements Factory<ReceiverViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ReceiverRepository> repositoryProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private ReceiverViewModel_Factory(Provider<Context> contextProvider,
      Provider<ReceiverRepository> repositoryProvider, Provider<WifiManager> wifiManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public ReceiverViewModel get() {
    // Java evaluates the arguments left to right, so the providers are asked in constructor order:
    // context, repository, WifiManager, then LocationManager. If one provider throws, the later
    // ones are not asked, and no ViewModel is built.
    return newInstance(contextProvider.get(), repositoryProvider.get(), wifiManagerProvider.get(), locationManagerProvider.get());
  }

  public static ReceiverViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ReceiverRepository> repositoryProvider, Provider<WifiManager> wifiManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new ReceiverViewModel_Factory(contextProvider, repositoryProvider, wifiManagerProvider, locationManagerProvider);
  }

  /**
   * This method is static, so code that already holds the four values can build the ViewModel
   * without any providers.
   */
  public static ReceiverViewModel newInstance(Context context, ReceiverRepository repository,
      WifiManager wifiManager, LocationManager locationManager) {
    return new ReceiverViewModel(context, repository, wifiManager, locationManager);
  }
}
