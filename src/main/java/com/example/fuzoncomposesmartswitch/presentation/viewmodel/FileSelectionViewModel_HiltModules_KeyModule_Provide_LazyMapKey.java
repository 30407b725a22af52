/*
 * Holds the class name used as the string key for the KeyModule set entry. The unassigned field
 * keeps that name linked to the view model type.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

public final class FileSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.fuzoncomposesmartswitch.presentation.viewmodel.FileSelectionViewModel";

  static FileSelectionViewModel keepFieldType;

}
