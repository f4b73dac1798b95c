/*
 * Declares the single method a component uses to inject dependencies into
 * SectorWiseMyPositionActivity.
 */
package com.pelvavia.sections.portfolio.ui;

public interface SectorWiseMyPositionActivity_GeneratedInjector {
  void injectSectorWiseMyPositionActivity(SectorWiseMyPositionActivity activity);
}
