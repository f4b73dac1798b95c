/*
 * Declares the hook through which the dependency graph injects fields into GridMenuActivity.
 */
package com.pelvavia.sections.menu;

public interface GridMenuActivity_GeneratedInjector {
  void injectGridMenuActivity(GridMenuActivity gridMenuActivity);
}
