/*
 * Holds the class name used as the string map key for the BindsModule entry. The unassigned field
 * keeps that name linked to the view model type.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel;

public final class OnBoardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.fuzoncomposesmartswitch.presentation.viewmodel.OnBoardingViewModel";

  static OnBoardingViewModel keepFieldType;

}
