// Stand-in for MPAndroidChart 2.1.5 (not served by Maven Central): base of the charts, a plain view group that holds its data and options and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends ViewGroup {
    protected T mData = null;
    protected DataRenderer mRenderer;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Legend mLegend;
    private String mDescription = "Description";
    private float mDescriptionTextSize;
    private int mDescriptionColor;
    private float mDescriptionX = Float.NaN;
    private float mDescriptionY = Float.NaN;
    private String mNoDataText = "No chart data available.";
    private MarkerView mMarkerView;
    private OnChartValueSelectedListener mSelectionListener;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Called by the constructors, before the subclasses' field initialisers run. */
    protected void init() {
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mLegend = new Legend();
    }

    /**
     * Lays out no children. The library's Chart lays out each child over the chart's full bounds,
     * so a marker or other child view here keeps a zero size.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /** Null data is ignored. */
    public void setData(T data) {
        // Non-null data is only stored here. The library also logs an error for null data and, for
        // non-null data, works out a value formatter and calls notifyDataSetChanged.
        if (data == null) {
            return;
        }
        mData = data;
    }

    public T getData() {
        return mData;
    }

    /** Removes all data sets but keeps the x values. */
    public void clearValues() {
        mData.getDataSets().clear();
        invalidate();
    }

    /** Removes the data. */
    public void clear() {
        mData = null;
        invalidate();
    }

    /** The stand-in computes nothing to draw. */
    public void notifyDataSetChanged() {
    }

    public void setRenderer(DataRenderer renderer) {
        if (renderer != null) {
            mRenderer = renderer;
        }
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String desc) {
        if (desc == null) {
            desc = "";
        }
        mDescription = desc;
    }

    public void setDescriptionTextSize(float size) {
        mDescriptionTextSize = size;
    }

    public void setDescriptionColor(int color) {
        mDescriptionColor = color;
    }

    public void setDescriptionPosition(float x, float y) {
        mDescriptionX = x;
        mDescriptionY = y;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /** The stand-in does not animate. */
    public void animateXY(int durationMillisX, int durationMillisY) {
    }

    /** The stand-in does not animate. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
    }
}
