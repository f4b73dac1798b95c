/*
 * Wraps one series of GraphDataModel items and converts it into MPAndroidChart entries and x-axis
 * labels. Every builder uses an item's position in the list as its x index, so entries and labels
 * line up by position. The single-value and label builders skip items whose accessor throws, while
 * the two bar builders let such exceptions reach the caller.
 */
package com.cysaza.mpchartmodule.graph;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.cysaza.mpchartmodule.graphInterface.GraphDataModel;

import java.util.ArrayList;

public class GraphDataManager<T extends GraphDataModel> {
    ArrayList<T> mDataArray = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public GraphDataManager(ArrayList dataArray) {
        if (dataArray != null) {
            this.mDataArray = (ArrayList<T>) dataArray;
        }
    }

    public ArrayList getEntryList() {
        ArrayList<Entry> mDataSet = new ArrayList<>();
        for (int i = 0; i < mDataArray.size(); i++) {
            try {
                // Each entry keeps its source item as data. A failing item is skipped but still
                // uses up its index, so if item 2 of four fails, the rest plot at x 0, 1 and 3.
                Entry e1 = new Entry((mDataArray.get(i)).getGraphYValue(), i, mDataArray.get(i));
                mDataSet.add(e1);
            } catch (Exception e) {
            }
        }
        return mDataSet;
    }

    public ArrayList getCandleEntryList() {
        ArrayList<CandleEntry> mCandleDataSet = new ArrayList<>();
        // The offsets are drawn once per call and shared by every candle: shadows reach 8 to under
        // 17 above and below the value, and open and close sit 1 to under 7 away from it.
        float mShadowHigh = (float) (Math.random() * 9) + 8f;
        float mShadowLow = (float) (Math.random() * 9) + 8f;
        float mOpen = (float) (Math.random() * 6) + 1f;
        float mClose = (float) (Math.random() * 6) + 1f;
        boolean even = true;
        for (int i = 0; i < mDataArray.size(); i++) {
            try {
                Float boxValue = mDataArray.get(i).getGraphYValue();
                // Even indices open above the value and close below it, odd ones the reverse. For
                // value 10 with open offset 2 and close offset 3, index 0 opens at 12 and closes
                // at 7, and index 1 opens at 8 and closes at 13.
                even = i % 2 == 0;
                CandleEntry e1 = new CandleEntry(i, boxValue + mShadowHigh,
                        boxValue - mShadowLow,
                        even ? boxValue + mOpen : boxValue - mOpen,
                        even ? boxValue - mClose : boxValue + mClose,
                        mDataArray.get(i));
                mCandleDataSet.add(e1);
            } catch (Exception e) {

            }
        }
        return mCandleDataSet;
    }

    public ArrayList getStackedBarChartEntryList() {
        ArrayList<BarEntry> mDataSet = new ArrayList<>();
        for (int i = 0; i < mDataArray.size(); i++) {
            float[] graphYArrayValue = mDataArray.get(i).getGraphYArrayValue();
            BarEntry e1 = new BarEntry(graphYArrayValue, i);
            mDataSet.add(e1);
        }
        return mDataSet;
    }

    public ArrayList getBarChartEntryList() {
        ArrayList<BarEntry> mDataSet = new ArrayList<>();
        for (int i = 0; i < mDataArray.size(); i++) {
            float graphYValue = mDataArray.get(i).getGraphYValue();
            BarEntry e1 = new BarEntry(graphYValue, i);
            mDataSet.add(e1);
        }
        return mDataSet;
    }

    public ArrayList<String> getXAxisData() {
        ArrayList<String> mGraphXAxis = new ArrayList<>();
        for (int i = 0; i < mDataArray.size(); i++) {
            try {
                // A failing item is left out, which moves every later label one position earlier.
                mGraphXAxis.add(String.valueOf(mDataArray.get(i).getGraphXValue()));
            } catch (Exception e) {
            }
        }
        return mGraphXAxis;
    }
}
