/*
 * Turns each row's date into a header id and a header label for StickyHeaderAdapter. Rows whose
 * dates give the same id share one header.
 */
package com.pelvavia.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.adapter.viewholder.HeaderViewHolder;
import com.pelvavia.interfaces.SearchableModel;
import com.pelvavia.utility.DateUtility;

import java.util.Date;
import java.util.List;

/**
 * Groups rows under one sticky header per calendar day; subclasses tell the date of each row.
 */
public abstract class DateStickyHeaderAdapter<S extends SearchableModel, V extends RecyclerView.ViewHolder>
        extends StickyHeaderAdapter<S, V> {

    public DateStickyHeaderAdapter(List<S> datas) {
        super(datas);
    }

    public abstract Date getDateByPosition(int position);

    @Override
    public long getHeaderId(int position) {
        Date date = getDateByPosition(position);
        // Rows with no date, or with a date that DateUtility fails to convert, all get -1 and so
        // fall under one shared header.
        if (date == null) return -1;
        try {
            return DateUtility.getDateFromDateTime(date).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        Date date = getDateByPosition(position);
        // A missing date gives an empty header label.
        holder.txtName.setText(date == null ? "" : DateUtility.getDateFormat(date));
    }
}
