/*
 * A RecyclerView adapter that shows a subscriber's client slots as rows: one per added client,
 * then one per approved but unused slot, then one per pending slot, or a single add-account row
 * when all three counts are zero. getItemViewType picks each row's kind from the list size and the
 * two quota counts, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in
 * client names and the renewal prompt. Taps are forwarded to listener interfaces that the host
 * sets, and each tap handler checks for null before calling. The setters only store values, so the
 * caller must refresh the adapter after changing the list or the counts.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.interfaces.SubscribedUser;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SubscribedUserListAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType; CLIENT_NOT_ADDED_VIEW has no case of its own in
     * onCreateViewHolder and is built by the default branch.
     */
    private static final int NO_CLIENT_ALLOWED_VIEW = 0;
    private static final int CLIENT_NOT_ADDED_VIEW = 1;
    private static final int CLIENT_ADDED_VIEW = 2;
    private static final int CLIENT_DISABLED_VIEW = 3;

    private AddClientClickListener addClientClickListener;
    private AddAccountClickListener addAccountClickListener;
    private PendingClientClickListener pendingClientClickListener;
    private ClientClickListener clientClickListener;
    /**
     * Number of free approved slot rows placed right after the added clients.
     */
    private int noOfApprovedQuotas;
    /**
     * Number of pending slot rows placed after the approved slots; any value above zero also
     * changes which branch getItemViewType takes.
     */
    private int noOfPendingQuotas;
    private RenewClientClickListener renewClientClickListener;
    /**
     * Replaced by the list given to the constructor or setSubscribedUsers and read in place, so
     * changes to that list show up after a refresh.
     */
    private List<? extends SubscribedUser> subscribedUsers = new ArrayList<>();
    /**
     * Set from the parent the first time a holder is created, so getContext returns null until
     * then.
     */
    private Context context;

    public SubscribedUserListAdapter(List<? extends SubscribedUser> subscribedUsers) {
        this.subscribedUsers = subscribedUsers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }

        RecyclerView.ViewHolder viewHolder;
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case CLIENT_ADDED_VIEW: {
                view = inflater.inflate(R.layout.layout_added_client, parent, false);
                viewHolder = new ClientViewHolder(view);
            }
            break;
            // Pending slots reuse the add-client layout but show the status text, which sets them
            // apart from free slots.
            case CLIENT_DISABLED_VIEW: {
                view = inflater.inflate(R.layout.layout_add_client, parent, false);
                view.findViewById(R.id.txtAddClientStatus).setVisibility(View.VISIBLE);
                viewHolder = new AddClientViewHolder(view);
            }
            break;
            case NO_CLIENT_ALLOWED_VIEW: {
                view = inflater.inflate(R.layout.layout_add_account, parent, false);
                viewHolder = new AddAccountViewHolder(view);
            }
            break;
            // Covers CLIENT_NOT_ADDED_VIEW and hides the status text that the pending variant
            // shows.
            default: {
                view = inflater.inflate(R.layout.layout_add_client, parent, false);
                view.findViewById(R.id.txtAddClientStatus).setVisibility(View.GONE);
                viewHolder = new AddClientViewHolder(view);
            }
            break;
        }
        return viewHolder;
    }

    // The renew option is only shown during the last week before expiry.
    private void setViewsByRemainingDays(int remainingDays, ClientViewHolder clientViewHolder) {
        // For example, 7 remaining days shows the countdown text, the spacer view and the renew
        // button, while 8 hides all three; zero and negative values also take this branch.
        if (remainingDays <= 7) {
            clientViewHolder.txtAddedClientRemainingDays.setText(Utility.getRemainingDaysText(getContext(),remainingDays ));
            clientViewHolder.txtAddedClientRemainingDays.setVisibility(View.VISIBLE);
            clientViewHolder.dummyView.setVisibility(View.VISIBLE);
            clientViewHolder.btnRenew.setVisibility(View.VISIBLE);
        } else {
            // Clears the text so a recycled holder does not keep the countdown from the client it
            // showed before.
            clientViewHolder.txtAddedClientRemainingDays.setText("");
            clientViewHolder.txtAddedClientRemainingDays.setVisibility(View.GONE);
            clientViewHolder.dummyView.setVisibility(View.GONE);
            clientViewHolder.btnRenew.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class; the add-account row needs no binding.
        if (holder instanceof ClientViewHolder) {
            ClientViewHolder clientViewHolder = (ClientViewHolder) holder;
            // Added clients fill the first positions, so the adapter position indexes
            // subscribedUsers directly.
            String fullname = subscribedUsers.get(position).getFullName();
            clientViewHolder.txtAddedClientName.setText(fullname);
            clientViewHolder.txtAddedClientInitial.setText(Utility.getInitialFromName(fullname));
            View parentView = (View) clientViewHolder.txtAddedClientName.getParent();
            // The expiry is read as a millisecond timestamp and compared with the current time to
            // get the day count that drives the renew prompt.
            setViewsByRemainingDays(DateUtility.getDateDifferenceInDays(new Date(), new Date(subscribedUsers.get(position).getExpiryDate().longValue())), clientViewHolder);
        } else if (holder instanceof AddClientViewHolder) {
            AddClientViewHolder addClientViewHolder = (AddClientViewHolder) holder;
            // Slots are labelled by their one-based row number; with 2 clients, the first free
            // slot at position 2 reads as the add-client text followed by 3.
            addClientViewHolder.txtAddClient.setText(context.getString(R.string.text_add_client) + " " + (position + 1));
            View parentView = (View) addClientViewHolder.txtAddClient.getParent();
        }
    }

    @Override
    public int getItemCount() {
        // Example: 2 clients, 1 approved and 1 pending slot give 4 rows; when all three are zero,
        // a single row is returned for the add-account placeholder.
        if (noOfPendingQuotas > 0 || subscribedUsers.size() > 0 || noOfApprovedQuotas > 0){
            return subscribedUsers.size() + noOfApprovedQuotas + noOfPendingQuotas;
        } else {
            return 1;
        }
    }

    // Rows are ordered: added clients, then free approved slots, then pending slots.
    @Override
    public int getItemViewType(int position) {
        // With 2 clients, 1 approved and 2 pending slots, positions 0 to 1 are added clients,
        // position 2 is a free slot and positions 3 to 4 are pending slots.
        if (noOfPendingQuotas > 0){
            if (position < subscribedUsers.size()) {
                return CLIENT_ADDED_VIEW;
            } else if (position < (subscribedUsers.size() + noOfApprovedQuotas) && (position > (subscribedUsers.size() - 1))) {
                return CLIENT_NOT_ADDED_VIEW;
            }  else {
                return CLIENT_DISABLED_VIEW;
            }
        } else if ((subscribedUsers != null && subscribedUsers.size() > 0) || noOfApprovedQuotas > 0) {
            if (position < subscribedUsers.size()) {
                return CLIENT_ADDED_VIEW;
            } else if (position < (subscribedUsers.size() + noOfApprovedQuotas)) {
                return CLIENT_NOT_ADDED_VIEW;
            } else {
                return CLIENT_DISABLED_VIEW;
            }
        }
         else {
            // Reached only when the list and both counts are empty, which matches the single row
            // from getItemCount.
            return NO_CLIENT_ALLOWED_VIEW;
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    public RenewClientClickListener getRenewClientClickListener() {
        return renewClientClickListener;
    }

    public void setAddAccountClickListener(AddAccountClickListener addAccountClickListener) {
        this.addAccountClickListener = addAccountClickListener;
    }

    public void setAddClientClickListener(AddClientClickListener addClientClickListener) {
        this.addClientClickListener = addClientClickListener;
    }

    public void setClientClickListener(ClientClickListener clientClickListener) {
        this.clientClickListener = clientClickListener;
    }

    /**
     * Stores the count without notifying the RecyclerView.
     */
    public void setNoOfApprovedQuotas(int noOfApprovedQuotas) {
        this.noOfApprovedQuotas = noOfApprovedQuotas;
    }

    public void setNoOfPendingQuotas(int noOfPendingQuotas) {
        this.noOfPendingQuotas = noOfPendingQuotas;
    }

    public void setPendingClientClickListener(PendingClientClickListener pendingClientClickListener) {
        this.pendingClientClickListener = pendingClientClickListener;
    }

    public void setRenewClientClickListener(RenewClientClickListener renewClientClickListener) {
        this.renewClientClickListener = renewClientClickListener;
    }


    /**
     * Stores the reference without notifying the RecyclerView.
     */
    public void setSubscribedUsers(List<? extends SubscribedUser> subscribedUsers) {
        this.subscribedUsers = subscribedUsers;
    }


    /**
     * Click handlers are attached once here and read the listener fields when a tap happens, so
     * listeners set after the holder is created still receive events.
     */
    public class ClientViewHolder extends RecyclerView.ViewHolder {
        public final TextView txtAddedClientName;
        public final TextView txtAddedClientInitial;
        public final TextView txtAddedClientRemainingDays;
        public final View dummyView;
        public final Button btnRenew;

        public ClientViewHolder(View itemView) {
            super(itemView);
            txtAddedClientName = (TextView) itemView.findViewById(R.id.txtAddedClientName);
            txtAddedClientInitial = (TextView) itemView.findViewById(R.id.txtAddedClientInitial);
            txtAddedClientRemainingDays = (TextView) itemView.findViewById(R.id.txt_remaining_days);
            btnRenew = (Button) itemView.findViewById(R.id.btn_renew);
            dummyView = itemView.findViewById(R.id.dummy);
            btnRenew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION if the holder's position
                    // is not currently known.
                    if (renewClientClickListener != null) renewClientClickListener.onRenewClicked(getAdapterPosition(), btnRenew);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clientClickListener != null) {
                        clientClickListener.onClientClicked(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Serves both free approved slots and pending slots, which the click handler tells apart by
     * position.
     */
    public class AddClientViewHolder extends RecyclerView.ViewHolder {
        public final TextView txtAddClient;

        public AddClientViewHolder(View itemView) {
            super(itemView);
            txtAddClient = (TextView) itemView.findViewById(R.id.txtAddClient);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions at or beyond clients plus approved slots are pending rows; with 2
                    // clients and 1 approved slot, a tap at position 3 calls the pending listener
                    // and a tap at position 2 calls the add-client listener with 2.
                    if (getAdapterPosition() >= (subscribedUsers.size() + noOfApprovedQuotas)) {
                        if (pendingClientClickListener != null) {
                            pendingClientClickListener.onPendingClientClicked();
                        }
                    } else if (addClientClickListener != null) {
                        addClientClickListener.onAddClientClicked(getAdapterPosition());
                    }
                }
            });
        }
    }

    public class AddAccountViewHolder extends RecyclerView.ViewHolder {
        private final Button btnAddAccount;
        public AddAccountViewHolder(View itemView) {
            super(itemView);
            btnAddAccount = (Button)itemView.findViewById(R.id.btnAddAccount);
            btnAddAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(addAccountClickListener != null){
                        addAccountClickListener.onAddAccountClicked();
                    }
                }
            });
        }
    }

    /**
     * Callbacks the host implements; each one is optional because every caller checks for null.
     */
    public interface PendingClientClickListener {
        void onPendingClientClicked();
    }

    public interface RenewClientClickListener{
        void onRenewClicked(int position, View view);
    }

    public interface AddClientClickListener {
        void onAddClientClicked(int position);
    }

    public interface AddAccountClickListener {
        void onAddAccountClicked();
    }

    public interface ClientClickListener {
        void onClientClicked(int position);
    }
}
