/*
 * Holds the class name used as the string key for the KeyModule set entry. The unassigned field
 * references the view model type.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

public final class LanguageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.fuzoncomposesmartswitch.presentation.viewmodel.LanguageViewModel";

  static LanguageViewModel keepFieldType;

}
