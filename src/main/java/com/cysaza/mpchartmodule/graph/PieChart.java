/*
 * Shows a static MPAndroidChart pie chart inside a RelativeLayout and fills it from one series
 * converted in the background. setValueInPieChart wraps the points as a single series for a
 * GraphDataConvertAsyncTask, which returns PieData to setDataInGraph on the UI thread. Hole and
 * slice-spacing settings are only stored by their setters and applied in setDataInGraph, so they
 * take effect with the next data.
 */
package com.cysaza.mpchartmodule.graph;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cysaza.mpchartmodule.graphInterface.GraphDataCreationComplete;

import java.util.ArrayList;

public class PieChart extends GraphCreator implements
        OnChartValueSelectedListener, GraphDataCreationComplete {
    /**
     * Fully qualified because this class has the same simple name as the library chart.
     */
    com.github.mikephil.charting.charts.PieChart mPieChart;
    Context mContext;

    private boolean holeEnabled = false;
    private float holeRadius = 0f;

    private boolean sliceSpaceEnabled = false;
    private float sliceSpace = 0f;

    public PieChart(Context context, RelativeLayout layout) {
        super(context);
        this.mContext = context;
        createPieChart(layout);
    }


    private void createPieChart(RelativeLayout layout) {
        mPieChart = new com.github.mikephil.charting.charts.PieChart(mContext);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mPieChart.setLayoutParams(params);
        mPieChart.setOnChartValueSelectedListener(this);
        mPieChart.animateY(1300, Easing.EasingOption.EaseInOutCirc);
        // Starts as a full pie with no hole or transparent ring; addHole adds a hole later if one
        // was requested.
        mPieChart.setHoleRadius(0);
        mPieChart.setTransparentCircleRadius(0);
        mPieChart.setDrawCenterText(false);
        mPieChart.setDrawSliceText(false);
        mPieChart.setDescription("");
        mPieChart.setRotationEnabled(false);
        // Consumes every touch, so taps never highlight a slice or open a marker view.
        mPieChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        layout.addView(mPieChart);

    }

    public void setMessageInGraph(String message) {
        mPieChart.setNoDataText(message);
    }

    public void setCustomMarkerViewGraph(MarkerView markerView) {
        mPieChart.setMarkerView(markerView);
    }

    public void setValueInPieChart(ArrayList mPieChartPoints) {
        if (mPieChartPoints.size() != 0) {
            ArrayList mPieChartValues = new ArrayList<>();
            mPieChartValues.add(mPieChartPoints);
            // No basic color is passed, so an empty custom list makes every slice the task's
            // default light_green color.
            GraphDataConvertAsyncTask mAsyncPieChart = new GraphDataConvertAsyncTask(GRAPH_TYPE_PIECHART, mContext, mCustomColorList, this);
            if (mPieChartPoints == null) {
                return;
            }
            mAsyncPieChart.execute(mPieChartValues);
        } else {
            // empty data
            mPieChart.clear();
            mPieChart.notifyDataSetChanged();
        }
    }


    private void setFeatures(PieData pieData) {
        if (sliceSpaceEnabled) {
            addSpliceSpace(pieData.getDataSet());
        }
        if (holeEnabled) {
            addHole();
        }
    }

    private void addHole() {
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColorTransparent(true);
        mPieChart.setHoleRadius(holeRadius);
    }

    private void addSpliceSpace(PieDataSet dataSet) {
        dataSet.setSliceSpace(sliceSpace);
    }

    @Override
    public void setDataInGraph(Object dataForGraph) {
        // The cast holds because setValueInPieChart, the only method here that starts a task with
        // this callback, asks for the pie type.
        PieData pieData = (PieData) dataForGraph;
        // Features are applied before setData, so the first draw already uses them.
        setFeatures(pieData);
        mPieChart.setData(pieData);
        mPieChart.notifyDataSetChanged();
        // The legend is switched off again after each new data set.
        mPieChart.getLegend().setEnabled(false);
        mPieChart.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    public void setHoleInPieChart(boolean needHole, float holeRadius) {
        this.holeEnabled = needHole;
        this.holeRadius = holeRadius;
    }


    public void setSpaceBetweenSlices(boolean isEnabled, float spaceSlice) {
        this.sliceSpaceEnabled = isEnabled;
        this.sliceSpace = spaceSlice;
    }


}
