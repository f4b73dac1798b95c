// Stand-in for MPAndroidChart 2.1.5 (not served by Maven Central): a y axis, holding its range and label options.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private boolean mStartAtZero = true;
    private float mCustomAxisMin = Float.NaN;
    private float mCustomAxisMax = Float.NaN;

    public enum AxisDependency {
        RIGHT
    }

    /** The count is kept between 2 and 25. */
    public void setLabelCount(int count, boolean force) {
        if (count > 25) {
            count = 25;
        }
        if (count < 2) {
            count = 2;
        }
        mLabelCount = count;
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setStartAtZero(boolean enabled) {
        mStartAtZero = enabled;
    }

    public void setAxisMinValue(float min) {
        mCustomAxisMin = min;
    }

    public void setAxisMaxValue(float max) {
        mCustomAxisMax = max;
    }
}
