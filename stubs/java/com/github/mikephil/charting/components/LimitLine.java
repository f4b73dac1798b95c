// Stand-in for MPAndroidChart 2.1.5 (not served by Maven Central): a limit line at a value, holding its colour and width.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
    private float mLimit;
    private int mLineColor = 0xFFED5B5B;
    private float mLineWidth = 2f;

    public LimitLine(float limit) {
        mLimit = limit;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }
}
