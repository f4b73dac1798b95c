// Stand-in for MPAndroidChart 2.1.5 (not served by Maven Central): pie chart data with its single data set.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData extends ChartData<PieDataSet> {

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, dataSet);
    }

    public PieDataSet getDataSet() {
        return mDataSets.get(0);
    }
}
