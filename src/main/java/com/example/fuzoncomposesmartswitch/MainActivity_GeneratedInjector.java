/*
 * Member-injection entry point for MainActivity; ActivityC in MyApplication_HiltComponents
 * implements it.
 */
package com.example.fuzoncomposesmartswitch;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
