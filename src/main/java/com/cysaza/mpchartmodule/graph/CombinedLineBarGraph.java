/*
 * Shows line data and bar data together in one CombinedChart added to a wrapper layout. Each set
 * call picks the line or bar colour list by mode and starts a GraphDataConvertAsyncTask with this
 * object as the receiver. setDataInGraph takes either a LineData or a BarData. It caches that
 * result and rebuilds the CombinedData from it plus the other cached kind, so a line result and a
 * bar result can arrive in either order and both stay drawn. Circle, cubic and colour settings are
 * read only when line data arrives.
 */
package com.cysaza.mpchartmodule.graph;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cysaza.mpchartmodule.graphInterface.GraphDataCreationComplete;
import com.cysaza.mpchartmodule.graphInterface.GraphDataModel;

import java.util.ArrayList;

public class CombinedLineBarGraph extends GraphCreator implements OnChartValueSelectedListener, GraphDataCreationComplete {

    CombinedChart combinedChart;
    XAxis xAxis;
    YAxis yAxisLeft;
    private YAxis yAxisRight;
    private boolean isCircleEnabled = false;
    private float circleSize = 3f;
    private ArrayList<Integer> circleColorList = new ArrayList<>();
    private float cubicIntensity = 0;
    private boolean isCubic = false;
    /**
     * Rebuilt on every arrival; taken from whichever kind arrived last.
     */
    private CombinedData combinedData = null;
    private ArrayList<Integer> lineChartColor = new ArrayList<>();
    private ArrayList<Integer> barchartColor = new ArrayList<>();
    /**
     * Cached so that a later arrival of the other chart type can be merged with it. Both are
     * cleared when an empty list is set.
     */
    private LineData lineData;
    private BarData barData;

    public CombinedLineBarGraph(Context context, RelativeLayout wrapper) {
        super(context);
        createLineChart(wrapper);
        lineChartColor.add(Color.BLUE);
        barchartColor.add(Color.GREEN);
    }

    /**
     * Despite its name, sets up the combined chart. Several calls here are later overridden: the
     * right axis is disabled and then re-enabled, and the x labels are turned off and then back
     * on.
     */
    private void createLineChart(RelativeLayout wrapper) {
        combinedChart = new CombinedChart(ctx);
        combinedChart.setDescription("");
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        combinedChart.setLayoutParams(rlp);
        combinedChart.setOnChartValueSelectedListener(this);
        combinedChart.animateXY(1500, 1500);
        combinedChart.setClipToPadding(false);
        combinedChart.setDrawBorders(true);
        combinedChart.setBorderColor(Color.LTGRAY);
        combinedChart.getLegend().setEnabled(false);
        combinedChart.getXAxis().setDrawLabels(false);
        wrapper.addView(combinedChart);

        YAxis rightAxis = combinedChart.getAxisRight();
        rightAxis.setEnabled(false);
        yAxisLeft = combinedChart.getAxisLeft();
        yAxisRight = combinedChart.getAxisRight();
        // The final state is enabled; every line data set is plotted against this axis.
        yAxisRight.setEnabled(true);

        xAxis = combinedChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.resetLabelsToSkip();
        xAxis.setTextSize(11f);
        xAxis.setLabelsToSkip(0);
        xAxis.setSpaceBetweenLabels(20);
        xAxis.setTextColor(Color.BLACK);

        xAxis.setDrawLabels(true);
        xAxis.setAvoidFirstLastClipping(true);
        combinedChart.setBackgroundColor(Color.TRANSPARENT);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setGridBackgroundColor(Color.TRANSPARENT);
        xAxis.setDrawGridLines(false);
        yAxisLeft.setDrawGridLines(false);
        yAxisRight.setDrawGridLines(false);
    }


    public void setSingleGraphData(ArrayList<GraphDataModel> listOfPoints, int mode) {
        ArrayList<ArrayList<GraphDataModel>> arrayListArrayList = new ArrayList<>();
        arrayListArrayList.add(listOfPoints);
        setMultipleArrayValueInGraph(arrayListArrayList, mode);
    }

    public void setMultipleArrayValueInGraph(ArrayList listOfDataModelArray, int mode) {
        // A non-empty list starts a conversion. An empty list clears the chart and both cached
        // data objects, so the next arrival starts fresh. Modes other than line or bar get an
        // empty colour list.
        if (listOfDataModelArray.size() > 0) {
            ArrayList<Integer> colorToSet = new ArrayList<>();
            if (mode == GRAPH_TYPE_LINE) {
                colorToSet = lineChartColor;
            } else if (mode == GRAPH_TYPE_BARCHART) {
                colorToSet = barchartColor;
            }
            GraphDataConvertAsyncTask mDataConvert = new GraphDataConvertAsyncTask(mode, ctx, colorToSet, this);
            mDataConvert.setBasicColor(mBasicColor);
            if (listOfDataModelArray != null)
                mDataConvert.execute(listOfDataModelArray);
        } else {
            if (combinedChart.getData() != null) {
                combinedChart.clearValues();
            }
            lineData = null;
            barData = null;
            combinedChart.notifyDataSetChanged();
            combinedChart.invalidate();
        }

    }

    public void setLineChartColor(ArrayList<Integer> lineChartColor) {
        // setCustomColor also replaces the shared mCustomColorList with the same resolved list.
        this.lineChartColor = setCustomColor(lineChartColor);
    }

    public void setLineChartColor(int color) {
        this.lineChartColor = new ArrayList<>();
        int newColor = GraphUtility.getColor(ctx, color);
        this.lineChartColor.add(newColor);
    }


    public void setBarChartColor(ArrayList<Integer> barchartColor) {
        this.barchartColor = setCustomColor(barchartColor);
    }

    public void setBarchartColor(int color) {
        this.barchartColor = new ArrayList<>();
        int newColor = GraphUtility.getColor(ctx, color);
        this.barchartColor.add(newColor);

    }

    /***************************************
     * line  point and shade effect *******************************************/

    //set circle size and colors for points of line chart
    public void showCircleInLineChart(float circleSize, ArrayList<Integer> colorset) {
        // A null or empty colorset leaves this list empty, so setLineGraphCircleFeature falls back
        // to the line colours.
        this.circleColorList = new ArrayList<>();
        this.isCircleEnabled = true;
        this.circleSize = circleSize;

        if (colorset != null && colorset.size() > 0) {

            for (int res : colorset) {
                int color = GraphUtility.getColor(ctx, res);
                this.circleColorList.add(color);
            }
        }
    }

    /**
     * Runs for each line data set in order, with indexcolor following the data set index. Past the
     * end of the palette, a single colour repeats and a longer palette repeats its last colour.
     * With 3 colours and 5 sets, the sets get colours 0, 1, 2, 2, 2.
     */
    private void setLineGraphCircleFeature() {
        int indexcolor = 0;
        for (LineDataSet set : lineData.getDataSets()) {

            if (this.isCircleEnabled) {
                set.setDrawCircles(isCircleEnabled);
                set.setCircleSize(circleSize);
                // Aliases the line colour list rather than copying it.
                if (circleColorList.size() == 0) circleColorList = this.lineChartColor;

                // A set with one value would show no line, so its point is forced to a size 6
                // circle.
                if (set.getValueCount() == 1) {
                    set.setDrawCircles(true);
                    set.setCircleSize(6);
                }
                if (this.isCircleEnabled) {
                    if (circleColorList.size() <= indexcolor) {
                        if (circleColorList.size() == 1) {  // only one color in palette
                            indexcolor = 0;
                        } else {
                            indexcolor = circleColorList.size() - 1;    // always set last color in circle
                        }
                    }
                    set.setCircleColor(circleColorList.get(indexcolor));
                }
            }
            set.setAxisDependency(YAxis.AxisDependency.RIGHT);
            if (isCubic) {
                set.setDrawCubic(true);
                set.setCubicIntensity(cubicIntensity);
            }
            indexcolor++;
        }
    }

    @Override
    public void setDataInGraph(Object data) {

        if (data instanceof LineData) {
            lineData = (LineData) data;
            setLineGraphCircleFeature();
            // Anchoring the right axis at the lowest line value puts the line's minimum at the
            // bottom of the chart.
            yAxisRight.setAxisMinValue(lineData.getYMin());
            // Each arrival sets the x values of the combined data. Any bar data already present is
            // kept.
            combinedData = new CombinedData(lineData.getXVals());
            if (barData != null) combinedData.setData(barData);
            combinedData.setData(lineData);
        } else if (data instanceof BarData) {
            barData = (BarData) data;
            combinedData = new CombinedData(barData.getXVals());
            if (lineData != null) combinedData.setData(lineData);
            // Gap between bar groups, set on each bar arrival.
            barData.setGroupSpace(0.10f);
            combinedData.setData(barData);
        }

        // Input that is neither kind leaves combinedData as it was before, which may still be
        // null.
        combinedChart.setData(combinedData);
        combinedChart.invalidate();
    }

    //smoothing the graph
    public void setCubic(float intensity) {
        this.isCubic = true;
        this.cubicIntensity = intensity;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
