// Stand-in for MPAndroidChart 2.1.5 (not served by Maven Central): a line data set holding its entries and drawing options.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    private boolean mDrawCircleHole = true;
    private int mCircleColor;
    private boolean mDrawCircles = true;
    private float mCubicIntensity = 0.2f;
    private float mLineWidth = 1f;
    private boolean mDrawCubic = false;
    private float mCircleSize = 4f;
    private boolean mDrawFilled = false;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setCubicIntensity(float intensity) {
        // Unclamped; the library limits it to 0.05 through 1.
        mCubicIntensity = intensity;
    }

    public void setLineWidth(float width) {
        // Raw; the library clamps it and converts dp to pixels.
        mLineWidth = width;
    }

    public void setDrawCubic(boolean enabled) {
        mDrawCubic = enabled;
    }

    public void setCircleSize(float size) {
        mCircleSize = size;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }
}
