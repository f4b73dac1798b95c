/*
 * Shows menu entries in a grid, each with a font icon and a name, using the list kept by the
 * SelectableRecyclerViewAdapter base. A height passed to the constructor is applied to each row's
 * inner layout when it is positive. The first parent's context is captured in onCreateViewHolder
 * and used to inflate every row.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.MenuItem;
import com.pelvavia.view.FontIcon;

import java.util.ArrayList;

public class GridMenuRecyclerAdapter extends SelectableRecyclerViewAdapter<MenuItem, GridMenuRecyclerAdapter.GridMenuViewHolder> {

    Context context;

    /**
     * A height of zero or less leaves the inner layout at the height given in grid_menu_item.
     */
    public GridMenuRecyclerAdapter(ArrayList<MenuItem> gridMenu, int height) {
        super(gridMenu);
        this.viewholderHeight = height;
    }


    int viewholderHeight;


    @Override
    public void onBindCustomViewHolder(GridMenuViewHolder holder, int position) {
        MenuItem menuItem = getDataList().get(position);
        ViewGroup.LayoutParams layoutParams = holder.rlInnerLayout.getLayoutParams();
        // Only positive heights are applied; for example, 0 keeps the layout's height, and 240
        // forces every row's inner layout to 240 pixels.
        if (viewholderHeight > 0) {
            layoutParams.height = viewholderHeight;
            holder.rlInnerLayout.setLayoutParams(layoutParams);
        }
        // The icon text goes to a FontIcon view, which draws it as its glyph.
        holder.menuIcon.setText(menuItem.getFiValue());
        holder.menuName.setText(menuItem.getName());
        // Asks the row to redraw after its layout and text have changed.
        holder.itemView.invalidate();
    }

    @Override
    public GridMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        // Inflates with the stored first context rather than the current parent's context.
        View view = LayoutInflater.from(context).inflate(R.layout.grid_menu_item, parent, false);
        return new GridMenuViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return getDataList().size();
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    public static class GridMenuViewHolder extends RecyclerView.ViewHolder {
        FontIcon menuIcon;
        TextView menuName;
        RelativeLayout rlInnerLayout;

        public GridMenuViewHolder(View itemView) {
            super(itemView);
            menuIcon = itemView.findViewById(R.id.fiMenuIcon);
            menuName = itemView.findViewById(R.id.txtMenuName);
            rlInnerLayout = itemView.findViewById(R.id.rlInnerLayout);
        }
    }


}
