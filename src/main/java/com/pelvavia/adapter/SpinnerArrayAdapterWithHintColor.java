/*
 * Spinner adapter that shows the item at position 0 in the hint color, so the first array entry
 * can act as a placeholder. Other positions keep the parent class's colored rendering.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelvavia.R;

public class SpinnerArrayAdapterWithHintColor<T> extends SpinnerArrayAdapter<T>{

    public SpinnerArrayAdapterWithHintColor(Context context, T[] objects, int textColor) {
        super(context, objects, textColor);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=super.getView(position, convertView, parent);
        if(position==0){
            if(view instanceof TextView){
                ((TextView) view).setTextColor(ContextCompat.getColor(getContext(), R.color.hintColor));
            }
        }
        // Applies to every position, after any color change. The top, right and bottom padding are
        // kept, and the left padding is replaced.
        view.setPadding(-1,view.getPaddingTop(),view.getPaddingRight(),view.getPaddingBottom());
        return view;
    }

}
