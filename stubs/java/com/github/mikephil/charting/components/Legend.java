// Stand-in for MPAndroidChart 2.1.5 (not served by Maven Central): the legend, holding its options.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    private LegendPosition mPosition;
    private boolean mWordWrapEnabled = false;

    public enum LegendPosition {
        RIGHT_OF_CHART, ABOVE_CHART_LEFT
    }

    public void setPosition(LegendPosition pos) {
        mPosition = pos;
    }

    public void setWordWrapEnabled(boolean enabled) {
        mWordWrapEnabled = enabled;
    }
}
