package com.example.fuzoncomposesmartswitch.di;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import com.example.fuzoncomposesmartswitch.presentation.util.DataStoreManager;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

/**
 * The system services and the DataStoreManager that the repositories and view models inject; none
 * of them has an @Inject constructor. Java, so that Dagger's run writes its factories.
 */
@dagger.Module
@InstallIn(SingletonComponent.class)
public final class SystemServiceModule {
  private SystemServiceModule() {
  }

  @Provides
  @Singleton
  static WifiManager provideWifiManager(@ApplicationContext Context context) {
    return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
  }

  @Provides
  @Singleton
  static LocationManager provideLocationManager(@ApplicationContext Context context) {
    return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  @Provides
  @Singleton
  static DataStoreManager provideDataStoreManager(@ApplicationContext Context context) {
    return new DataStoreManager(context);
  }
}
