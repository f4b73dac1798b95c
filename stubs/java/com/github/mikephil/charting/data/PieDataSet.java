// Stand-in for MPAndroidChart 2.1.5 (not served by Maven Central): a pie data set holding its entries and slice spacing.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {
    private float mSliceSpace = 0f;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setSliceSpace(float space) {
        mSliceSpace = space;
    }
}
