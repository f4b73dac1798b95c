/*
 * Renders ListedBrokerInfo rows taken from getDatas of the SelectableSearchableRVAdapter base and
 * binds them in onBindCustomViewHolder. Each row shows the firm name, the code cut at its first
 * underscore, the address, and a call control. The call control appears only when a telephone
 * number exists, and tapping it hands that number to the registered CallIconClickListener. The
 * context is captured from the first parent that inflates a row.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.ListedBrokerInfo;

import java.util.ArrayList;

public class ListedBrokerAdapter extends SelectableSearchableRVAdapter<ListedBrokerInfo, ListedBrokerAdapter.BrokerViewHolder> {


    private Context context;
    private LayoutInflater layoutInflater;
    CallIconClickListener callIconClickListener;

    public ListedBrokerAdapter(ArrayList<ListedBrokerInfo> datas) {
        super(datas);
    }

    @Override
    public BrokerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listed_broker_item, parent, false);
        // Only the first parent's context is kept, so getContext returns null before any row
        // exists.
        if (context == null)
            context = parent.getContext();

        return new BrokerViewHolder(view);

    }

    @Override
    public void onBindCustomViewHolder(BrokerViewHolder holder, int position) {
        final ListedBrokerInfo item = getDatas().get(position);
        holder.txtName.setText(item.firmName);
        // show only the part of the code before the first underscore
        if (item.code.contains("_"))
            holder.txtNo.setText(item.code.substring(0, item.code.indexOf("_")));
        else
            holder.txtNo.setText("" + item.code);
        holder.txtAddress.setText(item.address);

        // A null or empty telNo makes the call control INVISIBLE, which, unlike GONE, keeps its
        // space in the layout.
        if (item.telNo != null && item.telNo.length() > 0) {
            holder.txtCall.setVisibility(View.VISIBLE);
            // A fresh listener is attached on each bind, so a recycled holder dials the number of
            // the item now bound. The listener field is read at click time, so setting it after
            // binding still takes effect.
            holder.txtCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callIconClickListener != null) {
                        callIconClickListener.callClicked(item.telNo);
                    }
                }
            });
        } else {
            holder.txtCall.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an item's id changes whenever a filter or reorder moves it.
        return position;
    }

    public static class BrokerViewHolder extends RecyclerView.ViewHolder {
        public TextView txtNo;
        public TextView txtName;
        public TextView txtAddress;
        public TextView txtCall;

        public BrokerViewHolder(View itemView) {
            super(itemView);
            txtNo = (TextView) itemView.findViewById(R.id.txtNo);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtAddress = (TextView) itemView.findViewById(R.id.txtAddress);
            txtCall = (TextView) itemView.findViewById(R.id.txtCall);
        }
    }

    /**
     * Receives the raw telNo string of the tapped row.
     */
    public interface CallIconClickListener{
        void callClicked(String num);
    }

    public void setCallIconClickListener(CallIconClickListener callIconClickListener) {
        this.callIconClickListener = callIconClickListener;
    }
}
