/*
 * Shows a list of BrokerInfo items as three kinds of row: associated brokers with a remove
 * control, other brokers whose tap goes to one of two callbacks, and a header row titled by the
 * account type given to the constructor. getItemViewType picks the kind from isAssociated and
 * brokerId, and onCreateViewHolder inflates the matching layout. onBindCustomViewHolder fills the
 * row by checking the holder's class. Each clickable view carries its BrokerInfo as a tag, so
 * every callback receives the item bound at click time rather than a position. The three listeners
 * are called without checks, so they must be set before rows can be tapped.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.BrokerInfo;
import com.pelvavia.view.FontIcon;

import java.util.List;

public class AddedBrokerRecyclerAdapter extends SelectableSearchableRVAdapter<BrokerInfo, RecyclerView.ViewHolder> {

    /**
     * Called directly from row click handlers; each one is assigned only through its setter below.
     */
    BrokerRemoveClickListener brokerRemoveClickListener;
    UnAssociatedBrokerClickListener unAssociatedBrokerClickListener;
    UserAssociateClickListener userAssociateClickListener;

    /**
     * View type codes returned by getItemViewType; any item that matches neither gets type 0,
     * which becomes the header row.
     */
    private final int USER_ASSOCIATED = 100;
    private final int BROKERS = 101;
    /**
     * Chooses the header title while binding: 0 gives the brokers title and 1 gives the demat
     * participants title; any other value leaves the header text unchanged.
     */
    private int accountType;
    /**
     * Taken from the first parent in onCreateViewHolder and later used for strings and colors
     * while binding, which RecyclerView always does after creating a holder.
     */
    private Context context;

    /**
     * Receives the row's tagged BrokerInfo typed as Object, so the receiver has to cast it.
     */
    public interface BrokerRemoveClickListener {
        void removeClicked(Object object);
    }

    public interface UserAssociateClickListener {
        void userAssociationClicked(Object object);
    }

    public interface UnAssociatedBrokerClickListener {
        void unAssociatedBrokerClicked(Object object);
    }

    public AddedBrokerRecyclerAdapter(List<BrokerInfo> datas, int accountType) {
        super(datas);
        this.accountType = accountType;
    }


    /**
     * Replaces the shown items through the base class's updateData.
     */
    public void setBrokerList(List<BrokerInfo> list) {
        updateData(list);
    }


    /**
     * isAssociated is tested first, so an associated item with brokerId "-1" still gets
     * USER_ASSOCIATED. Example: isAssociated=false with brokerId "-1" gives 0 (header), while
     * isAssociated=false with brokerId "42" gives BROKERS. An unassociated item needs a non-null
     * brokerId because equalsIgnoreCase is called on it.
     */
    @Override
    public int getItemViewType(int position) {
        BrokerInfo info = getDatas().get(position);
        if (info.isAssociated) {
            return USER_ASSOCIATED;
        } else if (!info.isAssociated && !info.brokerId.equalsIgnoreCase("-1")) {
            return BROKERS;
        } else {
            return 0;
        }
    }

    /**
     * Any type other than the two codes, including 0, inflates the transparent header layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (this.context == null) {
            this.context = parent.getContext();
        }

        if (viewType == USER_ASSOCIATED) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_broker_list_layout, parent, false);
            return new AddedBrokerViewHolder(view);

        } else if (viewType == BROKERS) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_associated_broker_items, parent, false);
            return new AssociatedUnassociatedViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_layout_transparent, parent, false);
            return new HeaderViewHolder(view);

        }
    }

    /**
     * Dispatches on the holder's class, not on the view type, so the header branch takes every
     * holder that is neither broker holder.
     */
    @Override
    public void onBindCustomViewHolder(RecyclerView.ViewHolder holder, int position) {

        BrokerInfo info = getDatas().get(position);

        if (holder instanceof AddedBrokerViewHolder) {

            AddedBrokerViewHolder addedBrokerViewHolder = (AddedBrokerViewHolder) holder;
            addedBrokerViewHolder.txtBrokerName.setText(info.brokerName);
            addedBrokerViewHolder.txtBrokerId.setText(String.format("%s %s", context.getString(R.string.broker_no), info.brokerId));

            // The tag is set again on every bind, so a recycled row reports its current item to
            // removeClicked.
            addedBrokerViewHolder.llSelectedBrokerListRowLayout.setTag(info);
            addedBrokerViewHolder.llRemoveLayout.setTag(info);
            addedBrokerViewHolder.llRemoveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    brokerRemoveClickListener.removeClicked(v.getTag());
                }
            });

        } else if (holder instanceof AssociatedUnassociatedViewHolder) {

            final AssociatedUnassociatedViewHolder associatedUnassociatedViewHolder = (AssociatedUnassociatedViewHolder) holder;
            associatedUnassociatedViewHolder.itemView.setTag(info);
            associatedUnassociatedViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isSystemAssociated, not isAssociated, decides which callback runs; both
                    // callbacks get the same tagged object.
                    BrokerInfo brokerInfo = (BrokerInfo) v.getTag();
                    if (brokerInfo.isSystemAssociated) {
                        userAssociateClickListener.userAssociationClicked(v.getTag());
                    } else {
                        unAssociatedBrokerClickListener.unAssociatedBrokerClicked(v.getTag());
                    }
                }
            });
            associatedUnassociatedViewHolder.txtBrokerName.setText(info.brokerName);
            associatedUnassociatedViewHolder.txtBrokerId.setText(String.format("%s %s", context.getString(R.string.broker_no), info.brokerId));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

            // This cast holds because onCreateViewHolder builds a HeaderViewHolder for every type
            // except the two broker codes.
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            int accountType = this.accountType;
            // For account types other than 0 and 1, no branch runs and the text stays as inflated
            // or as a previous bind left it.
            if (accountType == 0) {
                headerViewHolder.txtName.setText(context.getString(R.string.unassociated_brokers));
            } else if (accountType == 1) {
                headerViewHolder.txtName.setText(context.getString(R.string.unassociated_demat_participants));
            }

        }
    }


    @Override
    public Context getContext() {
        return this.context;
    }

    public void setBrokerRemoveClickListener(BrokerRemoveClickListener brokerRemoveClickListener) {
        this.brokerRemoveClickListener = brokerRemoveClickListener;
    }

    public void setUnAssociatedBrokerClickListener(UnAssociatedBrokerClickListener unAssociatedBrokerClickListener) {
        this.unAssociatedBrokerClickListener = unAssociatedBrokerClickListener;
    }

    public void setUserAssociateClickListener(UserAssociateClickListener userAssociateClickListener) {
        this.userAssociateClickListener = userAssociateClickListener;
    }

    /**
     * Holder for associated rows; llRemoveLayout is the only view given a click handler.
     */
    public class AddedBrokerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llRemoveLayout, llSelectedBrokerListRowLayout;
        TextView txtBrokerName, txtBrokerId;
        public AddedBrokerViewHolder(View itemView) {
            super(itemView);
            llRemoveLayout = (LinearLayout)itemView.findViewById(R.id.llRemoveLayout);
            llSelectedBrokerListRowLayout = (LinearLayout)itemView.findViewById(R.id.llSelectedBrokerListRowLayout);
            txtBrokerName = (TextView) itemView.findViewById(R.id.txtBrokerName);
            txtBrokerId = (TextView)itemView.findViewById(R.id.txtBrokerId);
        }
    }

    /**
     * Holder for the rows whose whole item view is the click target.
     */
    public class AssociatedUnassociatedViewHolder extends RecyclerView.ViewHolder {
        TextView txtBrokerName, txtBrokerId;
        FontIcon fiAddIcon;
        public AssociatedUnassociatedViewHolder(View itemView) {
            super(itemView);
            txtBrokerName = (TextView)itemView.findViewById(R.id.txtBrokerName);
            txtBrokerId = (TextView)itemView.findViewById(R.id.txtBrokerId);
            fiAddIcon = (FontIcon)itemView.findViewById(R.id.fiAddIcon);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            txtName = (TextView)itemView.findViewById(R.id.txtName);
        }
    }
}
