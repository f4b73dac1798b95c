/*
 * Shows selected broker entries as rows followed by one footer row that holds an add-account
 * button, so the item count is one more than the list size. getItemViewType marks the extra last
 * position as type 2 and every other position as type 1. onCreateViewHolder inflates the row or
 * footer layout by that type, and onBindViewHolder fills only row holders. Each row's remove area
 * carries its BrokerInfo as a tag, which the shared removeClicked listener passes to the caller's
 * RemoveBtnClickListener.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.BrokerInfo;
import com.pelvavia.model.Client;

import java.util.ArrayList;
import java.util.List;

/**
 * Recyclerview adapter for displaying the list of selected
 * broker accounts or demat accounts
 */

public class SelectedBrokerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<BrokerInfo> brokerList = new ArrayList<>();
    private Context context;
    private Client client;
    private String userId;

    /**
     * 0 selects the broker-account label for the footer button; any other value selects the
     * demat-account label.
     */
    private int listType = 0;


    private RemoveBtnClickListener removeBtnClickListener;

    public SelectedBrokerListAdapter(Context ctx, List<BrokerInfo> seletedBrokerList, RemoveBtnClickListener removeBtnClickListener, int listType) {
        this.context = ctx;
        this.brokerList = seletedBrokerList;
        this.removeBtnClickListener = removeBtnClickListener;
        this.listType = listType;
    }


    /**
     * Keeps the caller's list reference, so the item count and footer position follow that list's
     * size.
     */
    public void updateViewList(List<BrokerInfo> brokerInfoList) {
        this.brokerList = brokerInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // the extra last position is the footer
        if (position == this.brokerList.size()) {
            // With 3 brokers, positions 0 to 2 are rows and position 3 is the footer.
            return 2;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;

        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.selected_broker_list_layout, parent, false);
            return new ViewHolder(view);

        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.add_broker_button_layout, parent, false);
            FooterViewHolder footerViewHolder = new FooterViewHolder(view);
            // The label is chosen each time a footer holder is created, from the listType given to
            // the constructor.
            if (this.listType == 0) {
                footerViewHolder.btnAddBrokerAccount.setText(context.getString(R.string.add_broker_account));
            } else {
                footerViewHolder.btnAddBrokerAccount.setText(context.getString(R.string.add_demat_account));
            }

            footerViewHolder.btnAddBrokerAccount.setOnClickListener(addBrokerAccountClickListener);
            return footerViewHolder;
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The footer holder needs no binding, because its label and listener were set in
        // onCreateViewHolder.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            BrokerInfo brokerInfo = brokerList.get(position);
            viewHolder.txtBrokerName.setText(brokerInfo.brokerName);
            // Shows the broker_no string, a space, then the broker id.
            viewHolder.txtBrokerId.setText(String.format("%s %s", context.getString(R.string.broker_no), brokerInfo.brokerId));

            // The whole row and its remove area carry the same BrokerInfo, so the remove callback
            // can identify the entry without a position.
            viewHolder.llSelectedBrokerListRowLayout.setTag(brokerInfo);
            viewHolder.llRemoveLayout.setTag(brokerInfo);
            viewHolder.llRemoveLayout.setOnClickListener(removeClicked);
        }
    }

    @Override
    public int getItemCount() {
        /* +1 for footer views list items */
        return brokerList.size() + 1;
    }

    /**
     * One listener instance is shared by every row. It tells rows apart only by the view's tag,
     * which onBindViewHolder resets on each bind.
     */
    private View.OnClickListener removeClicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            removeBtnClickListener.removeBtnClicked(view.getTag());
        }
    };

    private View.OnClickListener addBrokerAccountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * Set client, pass client here if you have one
     *
     * @param client
     */
    public void setClient(Client client) {
        this.client = client;
    }

    /**
     * set current user id here
     *
     * @param userId current user id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRemoveLayout, llSelectedBrokerListRowLayout;
        TextView txtBrokerName, txtBrokerId;

        public ViewHolder(View itemView) {
            super(itemView);
            llRemoveLayout = (LinearLayout) itemView.findViewById(R.id.llRemoveLayout);
            llSelectedBrokerListRowLayout = (LinearLayout) itemView.findViewById(R.id.llSelectedBrokerListRowLayout);
            txtBrokerName = (TextView) itemView.findViewById(R.id.txtBrokerName);
            txtBrokerId = (TextView) itemView.findViewById(R.id.txtBrokerId);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        Button btnAddBrokerAccount;

        public FooterViewHolder(View itemView) {
            super(itemView);
            btnAddBrokerAccount = (Button) itemView.findViewById(R.id.btnAddBrokerAccount);
        }
    }

    /**
     * Receives the tag object, which is the BrokerInfo of the row whose remove area was tapped.
     */
    public interface RemoveBtnClickListener {
        void removeBtnClicked(Object object);
    }
}
