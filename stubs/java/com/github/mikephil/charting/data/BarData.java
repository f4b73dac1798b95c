// Stand-in for MPAndroidChart 2.1.5 (not served by Maven Central): bar chart data with its group spacing.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    private float mGroupSpace = 0.8f;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public BarData(List<String> xVals, BarDataSet dataSet) {
        super(xVals, dataSet);
    }

    public void setGroupSpace(float percent) {
        mGroupSpace = percent;
    }
}
