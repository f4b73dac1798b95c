/*
 * Builds an MPAndroidChart BarChart inside a given RelativeLayout and fills it with stacked bars
 * once converted data arrives. The constructor creates and styles the chart at once, so every
 * setter here adjusts a chart that already exists. setValuesInStackedBarChart hands the raw model
 * list to a GraphDataConvertAsyncTask along with this object as its GraphDataCreationComplete.
 * setDataInGraph then takes the resulting BarData, applies the value formatter and stack labels,
 * and redraws. Stack labels are read only inside setDataInGraph, so they must be set before data
 * is delivered.
 */
package com.cysaza.mpchartmodule.graph;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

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
import com.cysaza.mpchartmodule.graphInterface.GraphDataCreationComplete;
import com.cysaza.mpchartmodule.graphInterface.GraphDataModel;

import java.util.ArrayList;

public class StackedBarChart extends GraphCreator implements GraphDataCreationComplete,OnChartValueSelectedListener {
    BarChart mStackedBarChart;
    Context mContext=null;
    /**
     * Stack labels given to every data set in setLabelsInChart, each naming one segment of a
     * stacked bar; these three stay in use until setStackedBarChartLables replaces them.
     */
    String []barchartLabels={"A","B","C"};
    public StackedBarChart(Context mContext,RelativeLayout container){
        super(mContext);
        this.mContext=mContext;
        // The chart is created and attached to container before construction returns, which the
        // setters below rely on since they dereference mStackedBarChart.
        createStackedBarChart(container);
    }
    public void createStackedBarChart(RelativeLayout container){
        mStackedBarChart = new BarChart(mContext);
        mStackedBarChart.setDescription("");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mStackedBarChart.setLayoutParams(layoutParams);
        mStackedBarChart.setOnChartValueSelectedListener(this);
        // Animates both the x and y axes over 2000 ms each.
        mStackedBarChart.animateXY(2000,2000);
        container.addView(mStackedBarChart);
        YAxis mYAxisRight = mStackedBarChart.getAxisRight();
        // Only the left axis shows values; the zero line and the y-axis text colour and size
        // setters below all work on it.
        mYAxisRight.setEnabled(false);
        YAxis mYAxisLeft = mStackedBarChart.getAxisLeft();
        mYAxisLeft.setDrawGridLines(false);
        XAxis mXAxis = mStackedBarChart.getXAxis();
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.resetLabelsToSkip();
        mXAxis.setTextSize(5f);
        // A skip count of zero draws a label under every bar.
        mXAxis.setLabelsToSkip(0);
        mXAxis.setSpaceBetweenLabels(10);
        mStackedBarChart.setDrawGridBackground(false);
        mStackedBarChart.setDrawValueAboveBar(true);
        mStackedBarChart.getLegend().setEnabled(true);
        mXAxis.setDrawAxisLine(true);
        mXAxis.setDrawGridLines(false);
        mXAxis.setDrawLimitLinesBehindData(false);
        mXAxis.setDrawLabels(true);
        // The x axis line itself is hidden, so the zero limit line added by setXAxisMiddle is the
        // visible baseline.
        mXAxis.setAxisLineColor(Color.TRANSPARENT);
        setXAxisMiddle(Color.LTGRAY);
        mStackedBarChart.getLegend().setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        mStackedBarChart.getLegend().setTextColor(Color.WHITE);
    }

    /**
     * to set custom marker view to stacked bar chart
     */
    public void setCustomMarkerViewGraph(MarkerView customView){
        mStackedBarChart.setMarkerView(customView);
    }

    // draws a horizontal line at y = 0 on the left axis
    private void setXAxisMiddle(int color) {
        LimitLine mLimitLine;
        mLimitLine = new LimitLine(0f);
        mLimitLine.setEnabled(true);
        mLimitLine.setLineColor(GraphUtility.getColor(ctx,color));
        mLimitLine.setLineWidth(1.5f);
        mStackedBarChart.getAxisLeft().addLimitLine(mLimitLine);
    }

    /**
     * Each call adds another limit line at 0 to the left axis; the light grey one added during
     * construction remains as well.
     */
    public void setXaxisColor(int color) {
        setXAxisMiddle(color);
    }

    public void setXAxisTextColor(int textColor){
        mStackedBarChart.getXAxis().setTextColor(GraphUtility.getColor(mContext,textColor));
    }

    public void setYAxisTextColor(int textColor){
        mStackedBarChart.getAxisLeft().setTextColor(GraphUtility.getColor(mContext,textColor));
    }

    public void setYAxisTextSize(float textSize){
        mStackedBarChart.getAxisLeft().setTextSize(textSize);
    }
    public void setXAxisTextSize(float textSize){
        mStackedBarChart.getXAxis().setTextSize(textSize);
    }
    /**
     * Wraps the list as the only element of an outer list for the conversion task. A null list
     * builds the task but never runs it, so the chart keeps whatever it showed before.
     */
    public void setValuesInStackedBarChart(ArrayList<GraphDataModel> dataModelArrayList){

        ArrayList<ArrayList<GraphDataModel>> valueList=new ArrayList<>();
        valueList.add(dataModelArrayList);
        GraphDataConvertAsyncTask graphDataAsyncTask;
        if(this.mCustomizeColor && this.mCustomColorList.size()>0){
            graphDataAsyncTask =new GraphDataConvertAsyncTask(GRAPH_TYPE_STACKED_BARCHART,mContext,mCustomColorList,this);
        }
        else{
            graphDataAsyncTask=new GraphDataConvertAsyncTask(GRAPH_TYPE_STACKED_BARCHART,mContext,mCustomColorList,this);
        }
        if(dataModelArrayList!=null)
        graphDataAsyncTask.execute(valueList);
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void setDataInGraph(Object data) {
        // The cast requires a BarData; any other object throws ClassCastException here before the
        // chart is touched.
        BarData mStackedBarData= (BarData) data;
        mStackedBarData.setValueFormatter(new CustomValueFormatter());
        mStackedBarChart.setData(mStackedBarData);

        // Must come after setData because setLabelsInChart reads the data sets back from the
        // chart; notifyDataSetChanged then recomputes ranges and invalidate schedules the redraw.
        setLabelsInChart();
        mStackedBarChart.notifyDataSetChanged();
        mStackedBarChart.invalidate();
    }

    private void setLabelsInChart() {
        for (BarDataSet barDataSet : mStackedBarChart.getBarData().getDataSets()) {
            barDataSet.setStackLabels(barchartLabels);
            // Applied again to each data set every time data arrives, together with the current
            // stack labels.
            barDataSet.setBarSpacePercent(50f);
        }
    }

    public void setStackedBarChartLables(String[] stackedLabels){
     // Only the array reference is stored; it affects the next setDataInGraph call, not bars
     // already drawn.
     barchartLabels=stackedLabels;
    }
}
