package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

/**
 * The lazy map key for {@link SenderViewModel}, held as its class name.
 */
public final class SenderViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SenderViewModel keepFieldType;

  /**
   * Must match SenderViewModel's full class name, the same string as the BindsModule key.
   */
  public static String lazyClassKeyName = "com.example.fuzoncomposesmartswitch.presentation.viewmodel.SenderViewModel";
}
