package com.example.fuzoncomposesmartswitch;

import android.app.Application;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Builds the root component that Dagger writes for MyApplication_HiltComponents. Java, and compiled
 * in Dagger's own javac step, since that class exists only from that step on.
 */
final class MyApplication_ComponentFactory {
  private MyApplication_ComponentFactory() {
  }

  static Object create(Application application) {
    return DaggerMyApplication_HiltComponents_SingletonC.builder()
        .applicationContextModule(new ApplicationContextModule(application))
        .build();
  }
}
