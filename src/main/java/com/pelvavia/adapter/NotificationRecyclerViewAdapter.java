/*
 * Lists price alert notifications, showing stock symbol, company name, message and time, with an
 * arrow chosen by notification type. An edit mode shows a checkbox on each row. Ticks are stored
 * in selectedMap, keyed by notification id rather than by position, so they survive row recycling
 * and redraws. Entering edit mode clears earlier ticks, and remove deletes single rows with an
 * animation.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.model.Notifications;
import com.pelvavia.utility.DateUtility;

import java.util.HashMap;
import java.util.List;

public class NotificationRecyclerViewAdapter extends SelectableRecyclerViewAdapter<Notifications, NotificationRecyclerViewAdapter.ViewHolder> {
    Context mContext;
    /**
     * Whether checkboxes are shown. Set it through switchToEditMode, because assigning it directly
     * does not redraw the rows.
     */
    public boolean isEditable =false;
    /**
     * Maps each notification id to its last clicked checkbox state; an id that was never clicked
     * counts as unchecked.
     */
    public HashMap<Long,Boolean> selectedMap = new HashMap<>();
    /**
     * This constructor context, not the parent's, is what the company-name database lookup uses.
     */
    public NotificationRecyclerViewAdapter(Context mContext, List<Notifications> items) {
        super(items);
        this.mContext = mContext;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindCustomViewHolder(ViewHolder holder, int position) {
        Notifications mNotifications = getDataList().get(position);
        holder.txtMessage.setText(mNotifications.message);
        holder.txtStockSymbol.setText(mNotifications.stockSymbol);
        // The company name is looked up from the database by symbol on every bind.
        holder.txtStockName.setText(DatabaseManager.getInstance(mContext).getCompanyInfoFromSymbol(mNotifications.stockSymbol).companyName);
        holder.txtNotifDate.setText(DateUtility.getAsOfDateTime(mNotifications.date));
        // For type -1, a met lower target shows a down arrow and anything else an up arrow.
        if(mNotifications.type==-1){
            if(mNotifications.IsLowerTargetMet)
                holder.txtStockSymbol.setBackgroundResource(R.drawable.ic_notif_arrow_down);
            else
                holder.txtStockSymbol.setBackgroundResource(R.drawable.ic_notif_arrow_up);

            // Type -1 rows get a different background colour from all other types.
            holder.itemView.setBackgroundColor(Color.parseColor("#424242"));
        }else
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#2C2C2C"));
            // For any type other than -1, type 0 shows a down arrow and every other value an up
            // arrow; for example, type 1 shows up.
            if(mNotifications.type == 0){
                holder.txtStockSymbol.setBackgroundResource(R.drawable.ic_notif_arrow_down);
            }else
                holder.txtStockSymbol.setBackgroundResource(R.drawable.ic_notif_arrow_up);
        }

        // GONE removes the checkbox's space when not in edit mode, so the row lays out as if it
        // had none.
        if(isEditable){
            holder.cbLayoutSelect.setVisibility(View.VISIBLE);
        }else
            holder.cbLayoutSelect.setVisibility(View.GONE);
        // The box is checked on bind only when selectedMap holds true for this id.
        holder.cbLayoutSelect.setChecked(Boolean.TRUE.equals(selectedMap.get(mNotifications.id)));
        // A new listener is set on every bind, so a click records against the notification
        // currently in this row. isChecked is read after the click has toggled the box; clicking
        // an unchecked box stores true.
        holder.cbLayoutSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatCheckBox cb  = (AppCompatCheckBox)v;
                Log.v("ischecked",""+cb.isChecked());
                selectedMap.put(mNotifications.id,cb.isChecked());
            }
        });


    }

    @Override
    public int getItemCount() {
        return getDataList().size();
    }

    /**
     * The position must lie within the list, or the list's remove throws
     * IndexOutOfBoundsException.
     */
    public void remove(int position) {
        getDataList().remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        // NOTE: don't call notifyDataSetChanged()
        notifyItemRemoved(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtStockSymbol;
        public TextView txtStockName;
        public TextView txtMessage;
        AppCompatCheckBox cbLayoutSelect;
        public TextView txtNotifDate;

        public ViewHolder(View view) {
            super(view);
            txtStockSymbol = (TextView) view.findViewById(R.id.txtStockSymbol);
            txtStockName = (TextView) view.findViewById(R.id.txtStockName);
            txtMessage = (TextView) view.findViewById(R.id.txtMessage);
            cbLayoutSelect = (AppCompatCheckBox)itemView.findViewById(R.id.checkBox);
            txtNotifDate = (TextView) view.findViewById(R.id.txtNotifDate);
        }
    }

    /**
     * Turning edit mode on clears all ticks, while turning it off keeps them so they can still be
     * read. The full redraw shows or hides every checkbox.
     */
    public void switchToEditMode(boolean on){
        if(on)
            selectedMap.clear();
        this.isEditable =on;
        notifyDataSetChanged();
    }
}
