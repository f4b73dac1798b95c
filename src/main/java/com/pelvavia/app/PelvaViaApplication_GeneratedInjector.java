/*
 * Declares one method that injects dependencies into a PelvaViaApplication instance.
 */
package com.pelvavia.app;

public interface PelvaViaApplication_GeneratedInjector {
  void injectPelvaViaApplication(PelvaViaApplication application);
}
