/*
 * Renders one bar chart per row: each BarChartItemsWrapper supplies a title, an optional y-axis
 * title, colours, labels and data, and a new BarGraph is built into the row's container on every
 * bind. The Context is captured in onCreateViewHolder and reused in onBindViewHolder, so binding
 * relies on a holder having been created first. Replacing the list through the setter does not
 * notify RecyclerView.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysaza.mpchartmodule.graph.BarGraph;
import com.pelvavia.R;
import com.pelvavia.view.graph_views.CustomMarkerViewGraph;
import com.pelvavia.wrapper.BarChartItemsWrapper;

import java.util.ArrayList;

public class BarChartListAdapter extends RecyclerView.Adapter<BarChartListAdapter.GraphViewHolder> {

    ArrayList<BarChartItemsWrapper> barChartItemsWrapperList;
    Context context;
    public BarChartListAdapter(ArrayList<BarChartItemsWrapper> barChartItemsWrapperList1) {
        this.barChartItemsWrapperList=barChartItemsWrapperList1;
    }

    @Override
    public GraphViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for onBindViewHolder, which uses it to build the graph and marker view and to
        // read the description string.
        context=parent.getContext();
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.graph_list_item,parent,false);
        return new GraphViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GraphViewHolder holder, int position) {
        BarChartItemsWrapper barChartItemsWrapper=barChartItemsWrapperList.get(position);
        holder.txtTitle.setText(barChartItemsWrapper.getTitle());
        // An empty y-axis title hides its view; a non-empty one shows it again, which matters
        // because holders are recycled. getYaxisTitle must not return null.
        if(!barChartItemsWrapper.getYaxisTitle().isEmpty()){
            holder.txtYaxisTitle.setVisibility(View.VISIBLE);
            holder.txtYaxisTitle.setText(barChartItemsWrapper.getYaxisTitle());
        }
        else {
            holder.txtYaxisTitle.setVisibility(View.GONE);
        }
        // A fresh graph is built on every bind and drawn into the holder's RelativeLayout.
        BarGraph barGraph= new BarGraph(context, holder.graphView);
        barGraph.setCustomColor(barChartItemsWrapper.getColors());
        barGraph.setXaxisColor(R.color.light_grey);
        barGraph.setYAxisTextColor(R.color.light_grey);
        barGraph.setXAxisTextColor(R.color.light_grey);
        barGraph.setSpacinBetweenBars(5f);
        barGraph.setXAxisTextSize(10f);
      barGraph.setDescription(context.getString(R.string.app_name));
      CustomMarkerViewGraph markerViewGraph = new CustomMarkerViewGraph(context, R.layout.marker_view_graph);
      barGraph.setCustomMarkerViewGraph(markerViewGraph);

        // A failure while setting labels is caught and printed so the chart still receives its
        // data.
        try{
            barGraph.setBarChartLables(barChartItemsWrapper.getLabels());
        }
        catch (Exception e){
            e.printStackTrace();
        }
        ArrayList arrayList=barChartItemsWrapper.getArrayList();
        // The first element decides the data shape: a nested ArrayList means several values per
        // bar group, anything else a single series. The list must hold at least one element or
        // get(0) throws.
        if(arrayList.get(0) instanceof ArrayList){
            barGraph.setMultipleValuesInBarChart(arrayList,4);
        }
        else {
            barGraph.setBarChartSingleData(arrayList,4);
        }


    }

    @Override
    public int getItemCount() {
        return barChartItemsWrapperList.size();
    }

    /**
     * Does not notify, so the caller must trigger a redraw after swapping the list.
     */
    public void setBarChartItemsWrapperList(ArrayList<BarChartItemsWrapper> barChartItemsWrapperList1){
        this.barChartItemsWrapperList=barChartItemsWrapperList1;
    }

    public static class GraphViewHolder extends RecyclerView.ViewHolder{
        TextView txtTitle,txtYaxisTitle;
        RelativeLayout graphView;
        public GraphViewHolder(View itemView) {
            super(itemView);
            txtTitle=itemView.findViewById(R.id.txtTitle);
            txtYaxisTitle=itemView.findViewById(R.id.txtYaxisTitle);
            graphView=itemView.findViewById(R.id.rlGraphView);
        }
    }
}
