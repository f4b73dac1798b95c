/*
 * Holds a header row for a RecyclerView and finds its single label once, so an adapter can set its
 * text.
 */
package com.pelvavia.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView txtName;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        txtName = (TextView) itemView.findViewById(R.id.txtHeader);
    }
}
