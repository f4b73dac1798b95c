/*
 * Holds the views of one event row in a RecyclerView list. The constructor finds each label and
 * the icon by resource id once, so an adapter can fill the public fields each time the row is
 * bound again. A field stays null when the row's layout lacks that id.
 */
package com.pelvavia.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.view.FontIcon;

public class EventViewHolder extends RecyclerView.ViewHolder {

    public TextView txtDayMonth, txtYear, txtEventType, txtEventTitle,txtMOnth;
    public TextView txtEvent,txtEventDate;

    public FontIcon fiView;

    public EventViewHolder(View itemView) {
        super(itemView);
        txtDayMonth = (TextView) itemView.findViewById(R.id.txtDayMonth);
        txtYear = (TextView) itemView.findViewById(R.id.txtYear);
        txtEventTitle = (TextView) itemView.findViewById(R.id.txtEventTitle);
        txtEventType = (TextView) itemView.findViewById(R.id.txtEventType);
        txtMOnth = (TextView) itemView.findViewById(R.id.txtMonth);



        txtEvent=(TextView)itemView.findViewById(R.id.txtEvent);
        txtEventDate=(TextView)itemView.findViewById(R.id.txtEventDate);
        // The view with this id must be a FontIcon, or the cast throws.
        fiView=(FontIcon)itemView.findViewById(R.id.fiView);

    }
}
