// Stand-in for MPAndroidChart 2.1.5 (not served by Maven Central): an entry holding its value, x index and data object.
package com.github.mikephil.charting.data;

public class Entry {
    private float mVal;
    private int mXIndex;
    private Object mData;

    public Entry(float val, int xIndex, Object data) {
        mVal = val;
        mXIndex = xIndex;
        mData = data;
    }

    public float getVal() {
        return mVal;
    }

    public Object getData() {
        return mData;
    }
}
