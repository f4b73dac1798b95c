// Stand-in for MPAndroidChart 2.1.5 (not served by Maven Central): a bar chart view that holds its data and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public BarData getBarData() {
        return mData;
    }
}
