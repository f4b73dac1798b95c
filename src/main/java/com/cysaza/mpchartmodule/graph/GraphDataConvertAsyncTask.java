/*
 * Turns one outer list of per-series model lists into MPAndroidChart chart data off the UI thread,
 * then passes the result back through the GraphDataCreationComplete callback. The constructor
 * fixes the chart type, palette and callback. setBasicColor must run before execute, because
 * doInBackground reads the basic color when it picks the palette. A GraphDataManager builds the
 * entries for each series, and the x labels come from the manager built last. The result is
 * returned as Object, so the callback has to cast it to the data class that matches the chart type
 * it asked for.
 */
package com.cysaza.mpchartmodule.graph;

import android.content.Context;
import android.os.AsyncTask;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.cysaza.mpchartmodule.R;
import com.cysaza.mpchartmodule.graphInterface.GraphDataCreationComplete;

import java.util.ArrayList;
import java.util.LinkedList;

public class GraphDataConvertAsyncTask extends AsyncTask<ArrayList, Integer, Object> {
    private int mGraphType;
    /**
     * Receives the finished data in onPostExecute, which AsyncTask runs on the UI thread.
     */
    GraphDataCreationComplete mGraphDataCreationComplete;
    private Context mContext;
    private ArrayList<Integer> mColorArray;
    /**
     * Starts as the light_green resource color, resolved through GraphUtility.getColor, and can be
     * replaced by setBasicColor before execute.
     */
    private int mBasicColor;
    private boolean isCombinedGraphData = false;

    public GraphDataConvertAsyncTask(int graphType, Context mContext,
                                     ArrayList<Integer> colorArray,
                                     GraphDataCreationComplete graphDataCreationComplete) {
        this.mGraphType = graphType;
        this.mContext = mContext;
        this.mColorArray = colorArray;
        mBasicColor = GraphUtility.getColor(mContext, R.color.light_green);
        this.mGraphDataCreationComplete = graphDataCreationComplete;
    }

    @Override
    protected Object doInBackground(ArrayList... arrayList) {
        GraphDataManager mGraphDataManager = null;
        // Only the first varargs argument is read; each of its elements is one series, itself a
        // list of GraphDataModel items.
        ArrayList graphList = arrayList[0];
        ArrayList<Integer> mGraphColors = new ArrayList<>();
        // An empty color list falls back to the single basic color. Line and bar series cycle the
        // colors when there are more series than colors.
        if (mColorArray.size() != 0) {
            mGraphColors = mColorArray;
        } else {
            mGraphColors.add(mBasicColor);
        }

        switch (mGraphType) {
            // any type other than 1-4 is drawn as a line graph
            default:
                LinkedList<LineDataSet> mLineGraphDataSets = new LinkedList<>();
                for (int i = 0; i < graphList.size(); i++) {
                    // Each series gets its own manager, and the variable keeps the last one, whose
                    // x labels label the whole chart, so the outer list needs at least one series.
                    mGraphDataManager = new GraphDataManager<>((ArrayList) graphList.get(i));
                    ArrayList<Entry> mLineEntryList = mGraphDataManager.getEntryList();
                    LineDataSet mLineDataSet = new LineDataSet(mLineEntryList, "");
                    mLineDataSet.setDrawCircleHole(false);
                    mLineDataSet.setDrawValues(false);
                    // Colors are matched to series by index and cycle when there are more
                    // series than colors.
                    int mColor = mGraphColors.get(i % mGraphColors.size());
                    mLineDataSet.setColor(mColor);
                    mLineDataSet.setCircleColor(mColor);
                    // Circles start hidden here; LineGraph.setLineGraphFeature later decides
                    // whether to draw them and may recolor them.
                    mLineDataSet.setDrawCircles(false);
                    mLineGraphDataSets.add(mLineDataSet);
                }

                return new LineData(mGraphDataManager.getXAxisData(), mLineGraphDataSets);
            case GraphCreator.GRAPH_TYPE_BARCHART:

                LinkedList<BarDataSet> mBarGraphDataSets = new LinkedList<>();
                for (int i = 0; i < graphList.size(); i++) {
                    mGraphDataManager = new GraphDataManager<>((ArrayList) graphList.get(i));
                    // Unlike getEntryList, the bar builder does not catch exceptions thrown by a
                    // model item, so they end this background call.
                    ArrayList<BarEntry> barChartEntryList = mGraphDataManager.getBarChartEntryList();
                    BarDataSet mBarDataSet = new BarDataSet(barChartEntryList, "");
                    // With three series and two colors, the bars take colors 0, 1 and 0.
                    mBarDataSet.setColor(mGraphColors.get(i % mGraphColors.size()));
                    mBarDataSet.setDrawValues(false);
                    mBarGraphDataSets.add(mBarDataSet);
                }
                return new BarData(mGraphDataManager.getXAxisData(), mBarGraphDataSets);
            case GraphCreator.GRAPH_TYPE_PIECHART:
                // Pie, candle and stacked charts read only the first series and ignore further
                // ones. The whole palette goes to the single data set, which colors its slices,
                // candles or stack segments in turn.
                mGraphDataManager = new GraphDataManager<>((ArrayList) graphList.get(0));
                PieDataSet mPieDataSet = new PieDataSet(mGraphDataManager.getEntryList(), "");
                mPieDataSet.setColors(mGraphColors);
                mPieDataSet.setDrawValues(false);

                return new PieData(mGraphDataManager.getXAxisData(), mPieDataSet);

            case GraphCreator.GRAPH_TYPE_CANDLESTICK:
                final CandleDataSet[] candleDataSet = new CandleDataSet[1];
                mGraphDataManager = new GraphDataManager<>((ArrayList) graphList.get(0));
                // Candle bodies and shadows are built from each Y value plus offsets, as
                // getCandleEntryList shows.
                ArrayList<CandleEntry> mCandleEntryList = mGraphDataManager.getCandleEntryList();
                candleDataSet[0] = new CandleDataSet(mCandleEntryList, "");
                candleDataSet[0].setColors(mGraphColors);

                return new CandleData(mGraphDataManager.getXAxisData(), candleDataSet[0]);

            case GraphCreator.GRAPH_TYPE_STACKED_BARCHART:
                mGraphDataManager = new GraphDataManager<>((ArrayList) graphList.get(0));
                // Each item supplies a float array, and each array becomes one bar with one
                // segment per value.
                ArrayList<BarEntry> mBarEntryList = mGraphDataManager.getStackedBarChartEntryList();
                BarDataSet mStackedBarDataSet = new BarDataSet(mBarEntryList, "");
                mStackedBarDataSet.setColors(mGraphColors);
                mStackedBarDataSet.setDrawValues(false);
                return new BarData(mGraphDataManager.getXAxisData(), mStackedBarDataSet);
        }
    }

    @Override
    protected void onPostExecute(Object dataForGraph) {
        // Runs on the UI thread after doInBackground finishes, so the callback may update views.
        mGraphDataCreationComplete.setDataInGraph(dataForGraph);
    }

    /**
     * Takes effect only if called before execute, since doInBackground reads the field.
     */
    public void setBasicColor(int basicColor) {
        mBasicColor = basicColor;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    public void setCombinedGraphData(boolean combinedGraphData) {
        isCombinedGraphData = combinedGraphData;
    }

}
