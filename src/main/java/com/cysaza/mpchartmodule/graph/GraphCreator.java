/*
 * A base class for the graph wrappers that holds the context, the graph-type mode constants and
 * the colour settings the subclasses read. Both setCustomColor overloads resolve colours through
 * GraphUtility.getColor. The list overload replaces mCustomColorList and returns it, so a subclass
 * can keep the same list.
 */
package com.cysaza.mpchartmodule.graph;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;

public class GraphCreator {

    /**
     * Mode values passed to the data conversion task to choose the chart data type.
     */
    public static final int GRAPH_TYPE_LINE = 0;
    public static final int GRAPH_TYPE_CANDLESTICK = 1;
    public static final int GRAPH_TYPE_STACKED_BARCHART = 2;
    public static final int GRAPH_TYPE_PIECHART = 3;
    public static final int GRAPH_TYPE_BARCHART = 4;


    Boolean mCustomizeColor = false;
    Context ctx;
    /**
     * Read by subclasses when starting a conversion; BarGraph also checks label counts against its
     * size.
     */
    ArrayList<Integer> mCustomColorList = new ArrayList<>();
    int mCustomColor;
    int mBasicColor = Color.GREEN;
    public static final int BLANK_VALUE = -1;

    public GraphCreator(Context context) {
        ctx = context;
        mCustomColor = GraphUtility.getColor(ctx, Color.GREEN);
    }


    /**********************************
     * color *************************************/

    //set single color for chart
    public void setCustomColor(int color) {
        // The flag is set even when the colour is ignored. Only positive values are appended, so
        // repeated calls add to the list rather than replace it.
        mCustomizeColor = true;
        if (color > 0) {
            int newColor = GraphUtility.getColor(ctx, color);
            mCustomColor = newColor;
            mCustomColorList.add(newColor);
        }
    }

    //set multiple color for chart
    public ArrayList<Integer> setCustomColor(ArrayList<Integer> colorset) {
        mCustomizeColor = true;
        mCustomColorList = new ArrayList<>();
        for (int i = 0; i < colorset.size(); i++) {
            int col = GraphUtility.getColor(ctx, colorset.get(i));
            mCustomColorList.add(col);
        }
        return mCustomColorList;
    }

}
