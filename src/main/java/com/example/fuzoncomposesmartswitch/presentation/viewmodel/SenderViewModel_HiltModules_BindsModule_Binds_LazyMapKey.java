package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

/**
 * The lazy map key for {@link SenderViewModel}, held as its class name.
 */
public final class SenderViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SenderViewModel keepFieldType;

  /**
   * Must match SenderViewModel's full class name; change it if that class is renamed or moved.
   */
  public static String lazyClassKeyName = "com.example.fuzoncomposesmartswitch.presentation.viewmodel.SenderViewModel";
}
