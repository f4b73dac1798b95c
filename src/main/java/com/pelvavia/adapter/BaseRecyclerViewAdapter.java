/*
 * Abstract base for RecyclerView adapters that makes each subclass supply a Context through
 * getContext and offers setAnimation as an empty hook to override.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerViewAdapter<T extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<T> {
    private int lastPostion = 0;

public abstract Context getContext();

    protected void setAnimation(View viewToAnimate, int position)
    {
    }
}
