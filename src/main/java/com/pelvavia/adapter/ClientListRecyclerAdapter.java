/*
 * Shows clients with a full name and an initial badge, yellow for the selected client and black
 * for others. A tap, when selection is enabled, clears the selected flag on every client in the
 * full list, marks the tapped one, informs the listener and redraws. tempList holds the full list
 * and clientList the shown one; setFilter rebuilds clientList from tempList, and setNewList points
 * both at one new list. An optional background colour and row padding, set before binding, are
 * applied to each bound row.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.Client;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class ClientListRecyclerAdapter extends RecyclerView.Adapter<ClientListRecyclerAdapter.ViewHolder> {

    private ArrayList<Client> clientList;
    private ArrayList<Client> tempList;
    private int backgroundColor;
    private Boolean setBackgroundColor = false;
    private int rowPaddingTop = -1, rowPaddingLeft = -1;
    private Context ctx;
    private View masterView;
    private Boolean selectionEnabled = true;
    private ClientItemClickListener clientItemClickListener;

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // This badge belongs to masterView, the view passed to the constructor, not to the
            // tapped row; it is given the black background when selection is on.
            TextView txtNameInitial = (TextView) masterView.findViewById(R.id.txtNameInitial);
            Client client = (Client) view.getTag();
            if (selectionEnabled) {
                // Clearing runs over tempList so a client hidden by the current filter cannot stay
                // selected alongside the new one.
                unselectItems(true);
                client.setIsSelected(true);
                Utility.setBackground(txtNameInitial, R.drawable.circle_background_black, ctx);
            }
            if (clientItemClickListener != null) {
                clientItemClickListener.clientClicked(client);
            }
            notifyDataSetChanged(); // redraw the items
        }
    };

    public interface ClientItemClickListener {
        public void clientClicked(Object obj);
    }

    public ClientListRecyclerAdapter(Context ctx, List<Client> clients, View masterView, ClientItemClickListener clientItemClickListener) {

        // The argument must be an ArrayList at runtime because it is cast.
        this.clientList = (ArrayList<Client>) clients;
        this.tempList = clientList; // storing initial list
        this.ctx = ctx;
        this.masterView = masterView;
        this.clientItemClickListener = clientItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.client_items_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        // Attached once per holder; which client was tapped comes from the tag set in
        // onBindViewHolder.
        viewHolder.mainLayout.setOnClickListener(itemClickListener);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtNameInitial, txtClientName, txtClientType;
        LinearLayout mainLayout;

        public ViewHolder(View view) {
            super(view);
            txtNameInitial = (TextView) view.findViewById(R.id.txtNameInitial);
            txtClientName = (TextView) view.findViewById(R.id.txtClientName);
            // The row layout is taken as the badge's parent, so the layout must keep
            // txtNameInitial directly inside a LinearLayout.
            mainLayout = (LinearLayout) txtNameInitial.getParent();
        }
    }

    /**
     * A separate flag marks the colour as set, since any int, 0 included, is a valid colour.
     */
    public void setBackgroundColor(int backgroundColor) {
        setBackgroundColor = true;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Clears only the shown list and redraws, unlike the private overload, which clears the full
     * list without redrawing.
     */
    public void unselectItems() {
        for (int i = 0; i < clientList.size(); i++) {
            Client client = clientList.get(i);
            client.setIsSelected(false);
        }
        notifyDataSetChanged();
    }

    private void unselectItems(Boolean b) {
        for (int i = 0; i < tempList.size(); i++) {
            Client client = tempList.get(i);
            client.setIsSelected(false);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Client client = clientList.get(position);
        holder.txtClientName.setText(client.getFullName());
        holder.txtNameInitial.setText(Utility.getInitialFromName(clientList.get(position).getFullName()));
        // The badge background is set on every bind because recycled holders keep the previous
        // client's colour.
        if (client.getIsSelected()) {
            Utility.setBackground(holder.txtNameInitial, R.drawable.circle_background_yellow, ctx);
        } else {
            Utility.setBackground(holder.txtNameInitial, R.drawable.circle_background_black, ctx);
        }
          holder.txtNameInitial.invalidate();
        holder.mainLayout.setTag(client);
        if (setBackgroundColor)
            holder.itemView.setBackgroundColor(backgroundColor);
        // The default of -1 means no padding was set; setPadding(16, 8) gives padding 16, 8, 16,
        // 8.
        if (rowPaddingLeft > -1) {
            holder.itemView.setPadding(rowPaddingLeft, rowPaddingTop, rowPaddingLeft, rowPaddingTop);
        }
    }
    public void setFilter(String query){
        ArrayList<Client> filteredList=new ArrayList<>();
        // An empty query shows tempList itself; otherwise the match is a case-insensitive
        // substring of the full name, which must be non-null.
        if(query.isEmpty())
            filteredList=this.tempList;
        else {
            for(Client client:this.tempList){
                String clientName=client.getFullName();
                if(clientName.toLowerCase().contains(query.toLowerCase()))
                    filteredList.add(client);
            }
        }
        this.clientList=filteredList;
        notifyDataSetChanged();
    }
    public void setNewList(List<com.pelvavia.model.Client> clients) {
        // Both fields now refer to the same list, so an earlier filter is dropped.
        tempList=clientList=(ArrayList<com.pelvavia.model.Client>) clients;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Any exception here, such as a null list, is reported as zero rows.
        try {
            return clientList.size();
        }
        catch (Exception e){
            return 0;
        }

    }
    /**
     * With selection off, taps still reach the listener and redraw but change no selected flag.
     */
    public void enableSelection(Boolean enableSelection) {
        this.selectionEnabled = enableSelection;
    }

    public void setPadding(int paddingLeft, int paddingTop) {
        rowPaddingLeft = paddingLeft; // left and right padding share one value, top and bottom another
        rowPaddingTop = paddingTop;
    }
}
