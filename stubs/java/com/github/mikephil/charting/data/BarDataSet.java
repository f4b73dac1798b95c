// Stand-in for MPAndroidChart 2.1.5 (not served by Maven Central): a bar data set holding its entries, stack labels and bar spacing.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    private String[] mStackLabels = new String[] {"Stack"};
    private float mBarSpace = 0.15f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setStackLabels(String[] labels) {
        mStackLabels = labels;
    }

    /** Spacing between bars in percent of a bar's width. */
    public void setBarSpacePercent(float percent) {
        mBarSpace = percent / 100f;
    }
}
