/*
 * Holds the class name used as the string key for the BindsModule map entry. The unassigned field
 * keeps that name linked to the view model type.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

public final class PermissionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.fuzoncomposesmartswitch.presentation.viewmodel.PermissionViewModel";

  static PermissionViewModel keepFieldType;

}
