/*
 * Declares the hook through which the dependency graph injects fields into MainActivity.
 */
package com.pelvavia.sections.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
