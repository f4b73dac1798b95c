// Stand-in for MPAndroidChart 2.1.5 (not served by Maven Central): a combined line and bar chart view that holds its data and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;

import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends BarLineChartBase<CombinedData> {

    public CombinedChart(Context context) {
        super(context);
    }
}
