/*
 * Holds the class name used as the string key for the KeyModule set entry, along with an
 * unassigned field of the view model type.
 */
package com.example.fuzoncomposesmartswitch.premium;

public final class PremiumViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.fuzoncomposesmartswitch.premium.PremiumViewModel";

  static PremiumViewModel keepFieldType;

}
