/*
 * Builds an MPAndroidChart line chart inside a given view group and fills it with series that are
 * converted in the background. The constructor creates and styles the chart at once, so every
 * setter can reach the chart and its axes right away. Data goes from
 * setSingleGraphValuesInLineGraph or setMultipleGraphValuesInLineGraph into a
 * GraphDataConvertAsyncTask, which calls setDataInGraph back on the UI thread. Line options such
 * as cubic mode, fill, circles, limit line and x-label limit are only stored by their setters.
 * They are applied to each data set in setLineGraphFeature when data arrives, so they must be set
 * before the data to affect it.
 */
package com.cysaza.mpchartmodule.graph;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cysaza.mpchartmodule.R;
import com.cysaza.mpchartmodule.graphInterface.GraphDataCreationComplete;

import java.util.ArrayList;

public class LineGraph extends GraphCreator implements
        OnChartValueSelectedListener, GraphDataCreationComplete {

    CustomLineChart mLineChart;

    boolean isCubicLines = false;
    boolean isCenterCircle = false;
    boolean isCircleEnabled = false;
    boolean showLimitLine = false;
    boolean YAxisLabelCustomized = false;

    private YAxis yAxis;
    private XAxis xAxis;

    /**
     * Resolved circle colors, matched to data sets by position; while it is empty, each data set
     * keeps the circle color the conversion task gave it.
     */
    private ArrayList<Integer> circleColorList = new ArrayList<>();
    private float limitLineValue = 0;
    private boolean isFilled = false;
    private float cubicIntensity = 0.3f;
    private float circleSize = 2.0f;
    /**
     * -1 means no limit on the number of x labels shown; see manageLabelCountsXAxis.
     */
    private int labelCountXAxis = -1;
    private float lineWidth = 1f;
    private boolean fillGradient = false;
    private int gradientStart = Color.WHITE;
    private int gradientEnd = Color.WHITE;
    private int[] gradientColors = null;

    public LineGraph(Context ctx, ViewGroup graphView) {
        super(ctx);
        createLineGraph(graphView);
    }

    public void createLineGraph(ViewGroup graphView) {
        mLineChart = new CustomLineChart(ctx);
        mLineChart.setDescription("");
        mLineChart.setDescriptionTextSize(18f);
        mLineChart.setDescriptionColor(ContextCompat.getColor(ctx,R.color.light_grey_transparent));


        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mLineChart.setLayoutParams(params);
        mLineChart.setOnChartValueSelectedListener(this);
        mLineChart.animateXY(1500, 1500);
        mLineChart.setClipToPadding(false);
        mLineChart.setDrawBorders(true);
        mLineChart.setBorderColor(Color.LTGRAY);
        mLineChart.getLegend().setEnabled(false);
        mLineChart.getXAxis().setDrawLabels(false);
        // The chart is attached at once and shows its no-data text until data arrives.
        graphView.addView(mLineChart);

        // Only the left axis is kept, and every y-axis setter acts on it.
        mLineChart.getAxisRight().setEnabled(false);

        yAxis = mLineChart.getAxisLeft();
        xAxis = mLineChart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.resetLabelsToSkip();
        xAxis.setTextSize(11f);
        // Labels start unskipped; manageLabelCountsXAxis recomputes the skip each time data is
        // set.
        xAxis.setLabelsToSkip(0);
        xAxis.setSpaceBetweenLabels(20);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawLabels(true);
        xAxis.setAvoidFirstLastClipping(true);

        mLineChart.setBackgroundColor(Color.TRANSPARENT);
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.setPinchZoom(false);
        mLineChart.setDragEnabled(false);
        // Zooming, pinching and dragging are all off, so the view always shows the full data
        // range.
        mLineChart.setScaleEnabled(false);

    }

    /**
     * The argument is a color resource id, not a color value, as for the other setters that call
     * GraphUtility.getColor; an id that fails to resolve gives green.
     */
    public void setXAxisTextColor(int color) {
        xAxis.setTextColor(GraphUtility.getColor(ctx, color));
    }
    public void setGraphText(String text)
    {
        mLineChart.setNoDataText(text);
        // Redraws so the new text shows while the chart has no data.
        mLineChart.invalidate();
    }
    public void setYAxisTextColor(int color) {
        yAxis.setTextColor(GraphUtility.getColor(ctx, color));
    }

    public void setYAxisTextSize(float size) {
        yAxis.setTextSize(size);
    }

    public void setXAxisTextSize(float size) {
        xAxis.setTextSize(size);
    }

    public void enableGridBackground(Boolean gridBackground) {
        mLineChart.setDrawGridBackground(gridBackground);
        // Resets the grid background to transparent on every call, so call setGridBackGround
        // afterwards for a visible color.
        mLineChart.setGridBackgroundColor(Color.TRANSPARENT);
    }

    public void setGridColor(int gridColor) {
        xAxis.setGridColor(GraphUtility.getColor(ctx, gridColor));
        yAxis.setGridColor(GraphUtility.getColor(ctx, gridColor));
    }

    public void setGridSize(float gridSize) {
        xAxis.setGridLineWidth(gridSize);
        yAxis.setGridLineWidth(gridSize);
    }

    public void setCustomMarkerViewGraph(MarkerView mv) {
        mLineChart.setMarkerView(mv);
    }

    public void setBorderColor(int mGraphColor) {
        mLineChart.setBorderColor(GraphUtility.getColor(ctx, mGraphColor));
    }

    public void setXAxisColor(int graphAxisColor) {
        xAxis.setAxisLineColor(GraphUtility.getColor(ctx, graphAxisColor));
    }

    public void setYAxisColor(int graphAxisColor) {
        yAxis.setAxisLineColor(GraphUtility.getColor(ctx, graphAxisColor));
    }

    /**
     * sets the starting and ending color for the fill
     */
    public void setGradient(int startColor, int endColor) {
        this.fillGradient = true;
        this.gradientStart = startColor;
        this.gradientEnd = endColor;
        mLineChart.setGradientColor(gradientStart, gradientEnd);
    }

    /**
     * sets the fill gradient from a color array; an empty or null array is ignored
     */
    public void setGradient(int[] gradientColors) {
        this.fillGradient = true;
        this.gradientColors = gradientColors;
        if (gradientColors != null && gradientColors.length > 0) {
            mLineChart.setGradientColor(gradientColors);
        }
    }

    public void setGridBackGround(int backgroundColor) {
        int mBgColor = GraphUtility.getColor(ctx, backgroundColor);
        mLineChart.setGridBackgroundColor(mBgColor);
    }

    public void setSingleGraphValuesInLineGraph(ArrayList points) {
        ArrayList mLineGraphCombinedValues = new ArrayList<>();
        // Wraps the one series so both entry points share the multi-series path.
        mLineGraphCombinedValues.add(points);
        setMultipleGraphValuesInLineGraph(mLineGraphCombinedValues);
    }

    public void setMultipleGraphValuesInLineGraph(ArrayList lineDataPoints) {
        if (lineDataPoints.size() > 0) {
            // A new task is built on each call, since an AsyncTask can run only once; the
            // inherited custom colors and the basic color decide the line colors.
            GraphDataConvertAsyncTask mAsyncTask = new GraphDataConvertAsyncTask(GRAPH_TYPE_LINE, ctx, mCustomColorList, this);
            mAsyncTask.setBasicColor(mBasicColor);
            if (lineDataPoints == null) {
                return;
            }
            // The chart changes later in setDataInGraph, not before this method returns.
            mAsyncTask.execute(lineDataPoints);
        } else {
            // An empty list clears any shown values at once instead of starting a task.
            if (mLineChart.getData() != null) {
                mLineChart.clearValues();
            }
            mLineChart.notifyDataSetChanged();
            mLineChart.invalidate();
        }
    }

    public void avoidFirstLastClippingXaxis(Boolean avoid) {
        xAxis.setAvoidFirstLastClipping(avoid);
    }

    private void manageLabelCountsXAxis(LineData lineData) {
        if (labelCountXAxis > -1 && lineData.getXValCount() > labelCountXAxis) {
            // For example, 25 x values with a limit of 10 give ceil(2.5) = 3, so every third label
            // is shown: 9 labels at indices 0, 3 and so on up to 24.
            int labelStep = (int) Math.ceil((float) lineData.getXValCount() / (float) labelCountXAxis);
            xAxis.setLabelsToSkip(labelStep - 1);
        } else {
            // Covers both the unlimited -1 case and data that has no more values than the limit.
            xAxis.setLabelsToSkip(0);
        }
    }

    public void setCircleSize(float mCircleSize) {
        this.circleSize = mCircleSize;
    }

    public void setIsCubicLineChart(Boolean isCubicLine) {
        this.isCubicLines = isCubicLine;
        // Cubic mode resets the width to 0, so a width set earlier is lost; call setLineWidth
        // afterwards to keep a visible line.
        this.lineWidth = 0f;
    }

    public void setCubicValues(float cubicIntensity) {
        this.cubicIntensity = cubicIntensity;
    }


    public void setLineWidth(Float mLineWidth) {
        lineWidth = mLineWidth;
    }

    public void setIsFilled(Boolean isFilled) {
        this.isFilled = isFilled;
    }

    public void setDrawCircles(Boolean isCircleEnabled, int color) {
        circleColorList = new ArrayList<>();
        this.isCircleEnabled = isCircleEnabled;
        // A positive value is taken as a color resource id; 0 or less leaves the list empty, so
        // circles keep each data set's own color.
        if (color > 0) {
            int mColor = GraphUtility.getColor(ctx, color);
            circleColorList.add(mColor);
        }
    }

    public void setDrawCircles(Boolean isCircleEnabled, ArrayList<Integer> colorIds) {
        circleColorList = new ArrayList<>();
        this.isCircleEnabled = isCircleEnabled;
        // A null or empty list also leaves the circles in their data-set colors.
        if (colorIds != null) {
            if (colorIds.size() > 0) {
                for (Integer colorId : colorIds) {
                    int mColor = GraphUtility.getColor(ctx, colorId);
                    circleColorList.add(mColor);
                }
            }
        }
    }

    public void setLimitLines(Boolean showLimitLine, float limitValue) {
        this.showLimitLine = showLimitLine;
        this.limitLineValue = limitValue;
    }

    private void setLineGraphFeature(LineData lineData) {
        int count = 0;
        // count is the data set's position and picks its circle color.
        for (LineDataSet mLineDataSet : lineData.getDataSets()) {
            if (isCubicLines) {
                mLineDataSet.setCubicIntensity(cubicIntensity);
            }

            mLineDataSet.setLineWidth(lineWidth);
            mLineDataSet.setDrawCubic(isCubicLines);
            mLineDataSet.setDrawCircles(isCircleEnabled);

            mLineDataSet.setCircleSize(circleSize);
            // A one-point series is always drawn as a large circle, whatever the circle setting,
            // so its single value stays visible.
            if (mLineDataSet.getValueCount() == 1) {
                mLineDataSet.setDrawCircles(true);
                mLineDataSet.setCircleSize(6f);
                // This swaps circleColorList for the inherited custom list for the rest of this
                // loop and for later updates, until setDrawCircles is called again. The color
                // itself is only applied below when circles are enabled.
                circleColorList = mCustomColorList;
            }

            mLineDataSet.setDrawFilled(isFilled);
            if (isCircleEnabled && !circleColorList.isEmpty()) {
                if (circleColorList.size() <= count) {
                    // With three circle colors and five data sets, sets 4 and 5 both take the last
                    // color; with one color, every set uses it.
                    count = circleColorList.size() == 1 ? 0 : circleColorList.size() - 1;
                }
                mLineDataSet.setCircleColor(circleColorList.get(count));
            }
            // The limit line replaces any earlier one, so only one is shown.
            if (showLimitLine) {
                LimitLine ll = new LimitLine(limitLineValue);
                ll.setEnabled(true);
                yAxis.removeAllLimitLines();
                yAxis.addLimitLine(ll);
            }
            count++;
        }
        // Runs on each data update so the label skip follows the current x-value count.
        manageLabelCountsXAxis(lineData);
    }

    /**
     * set the Min or Max Y value that need to be displayed on the graph
     */
    public void setMinMaxYValue(float minValue, float maxValue) {
        // Turned off so a zero start does not replace the custom minimum.
        yAxis.setStartAtZero(false);
        yAxis.setAxisMinValue(minValue);
        // Float.MAX_VALUE means the maximum is left to the chart's own scaling.
        if (maxValue != Float.MAX_VALUE)
            yAxis.setAxisMaxValue(maxValue);
        // Each call adds two labels to the current count, so repeated calls keep raising it; false
        // lets the chart space the labels rather than forcing that exact count.
        yAxis.setLabelCount(yAxis.getLabelCount() + 2, false);

    }

    public void setMaxLabelsDisplayedXaxis(int labelCount) {
        labelCountXAxis = labelCount;
    }

    public void yAxisStartsAtZero(boolean isZero) {
        yAxis.setStartAtZero(isZero);
    }

    @Override
    public void setDataInGraph(Object dataForGraph) {
        LineData lineData = (LineData) dataForGraph;
        // Data with no x values is ignored, which leaves any earlier data on screen.
        if (lineData.getXValCount() > 0) {
            setLineGraphFeature(lineData);
            mLineChart.setData(lineData);
            // The description is placed 30 px right of the center, using the current size; before
            // layout both sizes are 0, which puts it at (30, 0).
            mLineChart.setDescriptionPosition((mLineChart.getWidth() / 2)+30, mLineChart.getHeight()/2);
            mLineChart.notifyDataSetChanged();
            mLineChart.invalidate();
        }
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
