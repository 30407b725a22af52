/*
 * Class-name string for KeyModule's lazy map key, and the typed field keeps the ViewModel class
 * referenced.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

public final class ReceiverViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ReceiverViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.fuzoncomposesmartswitch.presentation.viewmodel.ReceiverViewModel";
}
