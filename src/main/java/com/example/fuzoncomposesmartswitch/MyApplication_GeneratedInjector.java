/*
 * Member-injection entry point for MyApplication, implemented by the root SingletonC.
 */
package com.example.fuzoncomposesmartswitch;

public interface MyApplication_GeneratedInjector {
  void injectMyApplication(MyApplication myApplication);
}
