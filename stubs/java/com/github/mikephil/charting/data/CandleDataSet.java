// Stand-in for MPAndroidChart 2.1.5 (not served by Maven Central): a candle data set holding its entries.
package com.github.mikephil.charting.data;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> {

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }
}
