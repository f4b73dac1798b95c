/*
 * Lists brokers by name and number in one of two modes chosen by listType: with 0 a row tap
 * reports that broker to the listener, and any other value makes rows checkable, each tap toggling
 * BrokerInfo.isSelected and adding or dropping the broker in selectedList. setFilter narrows the
 * shown list by case-insensitive substring match on name or id, always searching tempList, the
 * full list kept from the constructor; setInitialList shows it again. setList replaces only the
 * shown list, so later filtering still searches tempList.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.BrokerInfo;

import java.util.LinkedList;
import java.util.List;

public class BrokerListAdapter extends RecyclerView.Adapter<BrokerListAdapter.CustomViewHolder> {

    List<BrokerInfo> brokerInfoLinkedList;
    Context context;
    /**
     * Replaced in the constructor by the caller's list; holds the unfiltered list that filtering
     * searches.
     */
    List<BrokerInfo> tempList = new LinkedList<>();
    private View.OnClickListener brokerListClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the BrokerInfo set in onBindViewHolder; with no listener the tap is
            // ignored.
            if(listType==0) {
                if(brokerSelectionListener!=null)
                    brokerSelectionListener.brokerSelected(v.getTag());
            }
            else {
                BrokerInfo brokerInfo=(BrokerInfo) v.getTag();
                LinearLayout linearLayout=(LinearLayout) v;
                // The checkbox inside the tapped row is toggled, then its state is copied into the
                // model so a recycled holder rebinds with the right state.
                CheckBox cbLayoutSelect=linearLayout.findViewById(R.id.cbLayoutSelect);
                cbLayoutSelect.setChecked(!cbLayoutSelect.isChecked());
                brokerInfo.isSelected=cbLayoutSelect.isChecked();
                if(brokerInfo.isSelected)
                    selectedList.add(brokerInfo);
                else {
                    if(selectedList.contains(brokerInfo))
                        selectedList.remove(brokerInfo);
                }
                // Redraws every row after any checkbox toggle.
                notifyDataSetChanged();
            }
        }
    };
    BrokerSelectionListener brokerSelectionListener;

    public interface BrokerSelectionListener {
        public void brokerSelected(Object brokerInfo);
    }

    int listType;

    public BrokerListAdapter(Context context, List<BrokerInfo> brokerInfoList, int listType, BrokerSelectionListener brokerSelectionListener) {
        this.context = context;
        this.brokerInfoLinkedList = brokerInfoList;
        // Both fields start as the same list object, the full list.
        this.tempList = brokerInfoList;
        this.listType = listType;
        this.brokerSelectionListener=brokerSelectionListener;
    }

    public void setFilter(String queryText) {
        LinkedList<BrokerInfo> filteredList = new LinkedList<>();
        // The query is lower-cased once; an empty query restores the full list. Example: "AB"
        // becomes "ab", which matches a broker named "Slab Co" or one with id "ab12".
        String queryTextTemp = queryText.toLowerCase();
        if (queryTextTemp.isEmpty()) {
            setInitialList();
        } else {
            for (BrokerInfo brokerInfo : tempList) {
                String brokerName = brokerInfo.brokerName;
                String brokerId = brokerInfo.brokerId;
                // brokerName and brokerId must be non-null since both are lower-cased.
                if (brokerName.toLowerCase().contains(queryTextTemp) || brokerId.toLowerCase().contains(queryTextTemp)) {
                    filteredList.add(brokerInfo);
                }
            }
            this.brokerInfoLinkedList = filteredList;
            notifyDataSetChanged();
        }
    }

    public void setInitialList() {
        this.brokerInfoLinkedList = tempList;
        notifyDataSetChanged();
    }

    public void setList(List<BrokerInfo> brokerInfoList1){
        this.brokerInfoLinkedList=brokerInfoList1;
        notifyDataSetChanged();
    }
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.broker_item, parent, false);

        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        BrokerInfo brokerInfo = brokerInfoLinkedList.get(position);
        holder.llRowLayout.setTag(brokerInfo);
        holder.llRowLayout.setOnClickListener(brokerListClicked);
        holder.txtBrokerName.setText(brokerInfo.brokerName);
        // Shows the broker_no resource string, a space, then the id.
        holder.txtBrokerId.setText(String.format("%s %s",context.getString(R.string.broker_no), brokerInfo.brokerId));
        // Mode 0 hides the checkbox; otherwise its checked state is restored from the model
        // because holders are reused.
        if(listType==0) {
            holder.cbLayoutSelect.setVisibility(View.GONE);
        }
        else {
            holder.cbLayoutSelect.setChecked(brokerInfo.isSelected);

        }
    }

    @Override
    public int getItemCount() {
        return brokerInfoLinkedList.size();
    }

    /**
     * Collects selected brokers across filtering, since it is never cleared when the shown list
     * changes.
     */
    List<BrokerInfo> selectedList = new LinkedList<>();
    public List<BrokerInfo> getSelectedList(){
        return selectedList;
    }
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView txtBrokerName, txtBrokerId;
        LinearLayout llRowLayout;
        CheckBox cbLayoutSelect;

        public CustomViewHolder(View itemView) {
            super(itemView);
            txtBrokerName = itemView.findViewById(R.id.txtBrokerName);
            txtBrokerId = itemView.findViewById(R.id.txtBrokerId);
            llRowLayout = itemView.findViewById(R.id.llRowLayout);
            cbLayoutSelect = itemView.findViewById(R.id.cbLayoutSelect);
        }
    }

}
