/*
 * Holds the class-name string for KeyModule's lazy map key, and the typed static field keeps the
 * ViewModel class referenced.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

public final class ReceiverProgressViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ReceiverProgressViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.fuzoncomposesmartswitch.presentation.viewmodel.ReceiverProgressViewModel";
}
