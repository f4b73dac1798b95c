/*
 * Builds an MPAndroidChart BarChart inside a given RelativeLayout, styles it and fills it with
 * data from lists of GraphDataModel. The constructor creates and attaches the chart, and the
 * styling setters can be called at any time after that. Setting data wraps a single list into a
 * list of lists and hands it to a GraphDataConvertAsyncTask, passing this object as the completion
 * receiver. setDataInGraph expects a BarData, applies the stored labels, spacing and value flag to
 * each data set, and redraws. Labels, description, spacing and the value flag are read only when
 * data arrives, so they must be set before the data.
 */
package com.cysaza.mpchartmodule.graph;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cysaza.mpchartmodule.R;
import com.cysaza.mpchartmodule.graphInterface.GraphDataCreationComplete;
import com.cysaza.mpchartmodule.graphInterface.GraphDataModel;
import com.cysaza.mpchartmodule.helper.GraphDataStatus;

import java.util.ArrayList;

public class BarGraph extends GraphCreator implements GraphDataCreationComplete, OnChartValueSelectedListener {
    BarChart barChart;
    Context mContext = null;
    String description;
    /**
     * Default stack and data set labels; setBarChartLables only replaces them when the count
     * matches the custom colour list.
     */
    String[] barchartLabels = {"A", "B", "C"};
    boolean drawValues = false;
    /**
     * Bar space percent applied to every data set in setLabelsInChart.
     */
    private float spacinBetweenBars = 50f;

    public BarGraph(Context context, RelativeLayout wrapper) {
        super(context);
        mContext = context;
        createStackedBarChart(wrapper);
    }

    /**
     * Makes the chart fill the wrapper, disables the right axis, grid and every touch gesture, and
     * draws a baseline at y = 0 in place of the transparent x-axis line.
     */
    public void createStackedBarChart(RelativeLayout wrapper) {
        barChart = new BarChart(mContext);
        barChart.setDescriptionTextSize(18f);
        barChart.setDescriptionColor(ContextCompat.getColor(ctx, R.color.light_grey_transparent));

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        barChart.setLayoutParams(rlp);
        barChart.setOnChartValueSelectedListener(this);
        barChart.animateXY(2000, 2000);
        wrapper.addView(barChart);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Resetting and then setting zero labels to skip makes every x label draw.
        xAxis.resetLabelsToSkip();
        xAxis.setTextSize(5f);
        xAxis.setLabelsToSkip(0);
        xAxis.setSpaceBetweenLabels(10);
        barChart.setDrawGridBackground(false);
        barChart.setDrawValueAboveBar(true);

        //legend
        barChart.getLegend().setEnabled(true);

        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setDrawLabels(true);
        // The axis line is hidden; setXAxisMiddle supplies the visible line at zero instead.
        xAxis.setAxisLineColor(GraphUtility.getColor(ctx, R.color.transparent));
        setXAxisMiddle(R.color.light_grey);

        barChart.getLegend().setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        barChart.getLegend().setWordWrapEnabled(true);
        barChart.getLegend().setTextColor(GraphUtility.getColor(ctx, R.color.offWhiteColor));
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setDragEnabled(false);
    }

    public void setCustomMarkerViewGraph(MarkerView customMarkerViewGraph) {
        this.barChart.setMarkerView(customMarkerViewGraph);
    }

    /**
     * drawValues is read in setLabelsInChart, so this only affects data that arrives after the
     * call.
     */
    public void setDrawValueAboveBar() {
        this.barChart.setDrawValueAboveBar(true);
        drawValues = true;
    }

    /**
     * Each call adds one more limit line at y = 0 to the left axis, using a colour resolved
     * through GraphUtility.
     */
    private void setXAxisMiddle(int color) {
        LimitLine line0 = new LimitLine(0f);
        line0.setEnabled(true);
        line0.setLineColor(GraphUtility.getColor(ctx, color));
        line0.setLineWidth(1f);
        barChart.getAxisLeft().addLimitLine(line0);
    }

    public void setXaxisColor(int color) {
        setXAxisMiddle(color);
    }

    public void setXAxisTextColor(int color) {
        barChart.getXAxis().setTextColor(GraphUtility.getColor(mContext, color));
    }

    public void setYAxisTextColor(int color) {
        barChart.getAxisLeft().setTextColor(GraphUtility.getColor(mContext, color));
    }

    public void setYAxisTextSize(float size) {
        barChart.getAxisLeft().setTextSize(size);
    }

    public void setXAxisTextSize(float size) {
        barChart.getXAxis().setTextSize(size);
    }

    /***************************************Draw Graph With Single Data *******************************************/
    public void setBarChartSingleData(ArrayList<GraphDataModel> listOfGraphDataModel, int mode) {
        ArrayList<ArrayList<GraphDataModel>> arrayListArrayList = new ArrayList<>();
        arrayListArrayList.add(listOfGraphDataModel);
        setMultipleValuesInBarChart(arrayListArrayList, mode);
    }

    /**
     * The loading text shows only while the chart has no data yet, so a reload keeps the current
     * bars visible. A null list only sets that text. Bar colours come from mCustomColorList.
     */
    public void setMultipleValuesInBarChart(ArrayList listOfDataModelArray, int mode) {
        if (this.barChart.getBarData() == null) {
            barChart.setNoDataText(GraphDataStatus.getMessage(GraphDataStatus.GraphStatusOptions.LOADING_CODE));
        }
        GraphDataConvertAsyncTask mDataConvert = new GraphDataConvertAsyncTask(mode, mContext, mCustomColorList, this);
        if (listOfDataModelArray != null)
            mDataConvert.execute(listOfDataModelArray);
    }

    @Override
    public void setDataInGraph(Object mData) {
        // The cast assumes the conversion produced BarData. The formatter hides zero values.
        BarData finalData = (BarData) mData;
        finalData.setValueFormatter(new CustomValueFormatter());
        this.barChart.setData(finalData);
        // Labels are applied after setData because setLabelsInChart walks the chart's own data
        // sets.
        setLabelsInChart();
        if (this.barChart.getBarData() == null || finalData.getXValCount() == 0) {
            barChart.setNoDataText(GraphDataStatus.getMessage(GraphDataStatus.GraphStatusOptions.NO_DATA_CODE));
        }
        this.barChart.setDescription(this.description);
        // Width and height are 0 before layout, which puts the description at (30, 0).
        barChart.setDescriptionPosition(barChart.getWidth() / 2 + 30, barChart.getHeight() / 2);
        // notifyDataSetChanged recomputes axis ranges for the new data before invalidate redraws.
        this.barChart.notifyDataSetChanged();
        this.barChart.invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBarChartLables(String[] labels) throws Exception {
        // Colours must be set first. For example, three colours and two labels throw.
        if (labels.length == mCustomColorList.size()) {
            this.barchartLabels = labels;
        } else
            throw new Exception("number of bar chart colorset and labelset does not match");
    }

    /**
     * Each data set gets the whole label array as stack labels, and data set i is named by label i
     * if one exists. With labels {"A","B","C"} and four data sets, the fourth keeps its own label.
     */
    private void setLabelsInChart() {
        int index = 0;
        for (BarDataSet dataSets : this.barChart.getBarData().getDataSets()) {
            dataSets.setStackLabels(barchartLabels);
            if (barchartLabels.length != 0 && barchartLabels.length > index)
                dataSets.setLabel(barchartLabels[index]);
            dataSets.setBarSpacePercent(spacinBetweenBars);
            // Only ever turns values on; when false, each data set keeps its default.
            if (drawValues)
                dataSets.setDrawValues(drawValues);
            index++;
        }
    }

    public void setSpacinBetweenBars(float spacinBetweenBars) {
        this.spacinBetweenBars = spacinBetweenBars;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
