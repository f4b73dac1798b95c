// Stand-in for MPAndroidChart 2.1.5 (not served by Maven Central): a bar entry; a stacked entry's value is the sum of its stack values.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private float[] mVals;

    public BarEntry(float[] vals, int xIndex) {
        super(sum(vals), xIndex, null);
        mVals = vals;
    }

    public BarEntry(float val, int xIndex) {
        super(val, xIndex, null);
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) {
            for (float f : vals) {
                sum += f;
            }
        }
        return sum;
    }
}
