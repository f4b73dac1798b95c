// Stand-in for MPAndroidChart 2.1.5 (not served by Maven Central): base of the chart data, holding x labels and data sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    List<String> mXVals;
    List<T> mDataSets;
    private ValueFormatter mValueFormatter;

    public ChartData(List<String> xVals) {
        mXVals = xVals != null ? xVals : new ArrayList<String>();
        mDataSets = new ArrayList<>();
    }

    public ChartData(List<String> xVals, List<T> sets) {
        mXVals = xVals != null ? xVals : new ArrayList<String>();
        mDataSets = sets != null ? sets : new ArrayList<T>();
    }

    public ChartData(List<String> xVals, T set) {
        this(xVals);
        mDataSets.add(set);
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    /** The lowest entry value over all data sets; 0 when there are no entries. */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) {
            for (Entry e : set.mYVals) {
                min = Math.min(min, e.getVal());
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }
}
