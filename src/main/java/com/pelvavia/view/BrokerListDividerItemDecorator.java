/*
 * Draws dividers under the items of a vertical RecyclerView, as its parent class does, but only
 * between two neighbouring items that are both not AddedBrokerRecyclerAdapter header holders. The
 * space for every item still comes from the inherited getItemOffsets.
 */
package com.pelvavia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.adapter.AddedBrokerRecyclerAdapter;

public class BrokerListDividerItemDecorator extends DividerItemDecoration {

    public BrokerListDividerItemDecorator(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {

            // Current view
            final View child = parent.getChildAt(i);

            // Next view
            final View nextChild = parent.getChildAt(i + 1);

            // Current view holder
            RecyclerView.ViewHolder currentViewHolder = parent.getChildViewHolder(child);

            // Next view holder
            RecyclerView.ViewHolder nextViewHolder = null;
            if (nextChild != null) {
                nextViewHolder = parent.getChildViewHolder(nextChild);
            }

            // Don't show divider for HeaderViewHolder
            if (currentViewHolder instanceof AddedBrokerRecyclerAdapter.HeaderViewHolder) {
                continue;
            }

            // Don't show divider after the last view or before a HeaderViewHolder
            if (nextViewHolder == null || nextViewHolder instanceof AddedBrokerRecyclerAdapter.HeaderViewHolder) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
