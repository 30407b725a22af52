/*
 * Holds the string class-name key for the KeyModule set entry. The unassigned field references the
 * same view model type.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

public final class DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.fuzoncomposesmartswitch.presentation.viewmodel.DashboardViewModel";

  static DashboardViewModel keepFieldType;

}
