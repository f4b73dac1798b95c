/*
 * Chart marker popup that shows the value of the highlighted point in a coloured label with a
 * triangle pointer. The chart library calls refreshContent with the touched Entry, which picks
 * colour and text from the type of object attached to that entry. It then reads getXOffset and
 * getYOffset to place the marker centred above the point.
 */
package com.pelvavia.view.graph_views;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.cysaza.mpchartmodule.graph.GraphUtility;
import com.pelvavia.R;
import com.pelvavia.model.NepsePortfolioGraphData;
import com.pelvavia.model.SummaryGraphListData;
import com.pelvavia.view.FontIcon;

public class CustomMarkerViewGraph extends MarkerView {
    
    TextView mMarkerContent =  null;
    FontIcon fontIconDownTriangle;
    RelativeLayout rllayout;
    Context context = null;

    /**
     * Views are looked up once, after the super constructor has inflated layoutResource, so that
     * layout must contain rllayout, markerContent and fontIconDownTriangle.
     */
    public CustomMarkerViewGraph (Context context, int layoutResource) {
            super(context, layoutResource);
            this.context = context;
            rllayout       = findViewById(R.id.rllayout);
            mMarkerContent = findViewById(R.id.markerContent);
            fontIconDownTriangle= findViewById(R.id.fontIconDownTriangle);
    }

    @Override
    public void refreshContent (Entry e, Highlight highlight) {

        try{
            if(e.getData() instanceof NepsePortfolioGraphData) {
                NepsePortfolioGraphData nepsePortfolioGraphData =  ((NepsePortfolioGraphData) e.getData());
                // A point whose getGraphYValue equals its getNepsePercentChange gets
                // NepseGraphColor; any other value gets portfolioGraphColor.
                if(nepsePortfolioGraphData.getGraphYValue()==nepsePortfolioGraphData.getNepsePercentChange()){
                    int color = GraphUtility.getColor(context, R.color.NepseGraphColor);
                    mMarkerContent.setBackgroundColor(color);
                    fontIconDownTriangle.setTextColor(color);
                }else{
                    int color = GraphUtility.getColor(context, R.color.portfolioGraphColor);
                    mMarkerContent.setBackgroundColor(color);
                    fontIconDownTriangle.setTextColor(color);
                }
                mMarkerContent.setText(String.valueOf(nepsePortfolioGraphData.getGraphYValue())); // set the entry-value as the display text
                // Label and triangle always share one colour, so the pointer matches the bubble.
                rllayout.invalidate();
            }else if(e.getData() instanceof SummaryGraphListData){
                int color = GraphUtility.getColor(context, R.color.company_summary_graph_color);
                mMarkerContent.setBackgroundColor(color);
                fontIconDownTriangle.setTextColor(color);
                SummaryGraphListData summaryGraphListData =  ((SummaryGraphListData) e.getData());
                mMarkerContent.setText(String.valueOf(summaryGraphListData.getGraphYValue()));
                rllayout.invalidate();
            }
            else{
                // Entries with no attached data, or data of any other type, fall back to grey and
                // the raw entry value.
                int color = GraphUtility.getColor(context, R.color.darker_grey);
                mMarkerContent.setBackgroundColor(color);
                fontIconDownTriangle.setTextColor(color);
                mMarkerContent.setText(String.valueOf(e.getVal())); // set the entry-value as the display text
                rllayout.invalidate();
            }
        }
        catch(Exception ex)
        {
            // Any exception while filling the marker leaves the label blank instead of reaching
            // the chart.
            mMarkerContent.setText("");
        }
    }

    @Override
    public int getXOffset() {
            // Moving left by half the width centres the marker on the point; a 120 px wide marker
            // gives -60.
            return -(getWidth() / 2);
    }

    @Override
    public int getYOffset() {
            // Moving up by the full height puts the marker's bottom edge, where the triangle sits,
            // on the point.
            return -getHeight();
    }
}
