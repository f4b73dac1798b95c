package com.pelvavia.sections.nepselive;

/**
 * Injects the dependencies of a {@link NepseLiveContainer}.
 */
public interface NepseLiveContainer_GeneratedInjector {
  /**
   * Receives the container instance whose injected members are to be set.
   */
  void injectNepseLiveContainer(NepseLiveContainer nepseLiveContainer);
}
