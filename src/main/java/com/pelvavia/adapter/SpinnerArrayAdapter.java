/*
 * Spinner array adapter that renders the selected item in a custom layout with a caller-chosen
 * text color, while dropdown entries use the platform dropdown layout.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelvavia.R;

public class SpinnerArrayAdapter<T> extends ArrayAdapter<T> {

    /**
     * Kept so getView can read items directly by index.
     */
    private T[] objects = null;
    private final int textColor;

    public SpinnerArrayAdapter(Context context, T[] data, int textColor) {
        super(context, android.R.layout.simple_spinner_item, data);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.textColor = textColor;
        this.objects = data;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on each call, without reusing convertView. textColor is treated
        // as a color resource id and resolved through the parent's context.
        TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_spinner_item, parent, false);
        int color = ContextCompat.getColor(parent.getContext(), textColor);
        textView.setTextColor(color);
        if (objects != null) {
            textView.setText(objects[position].toString());
        }
        return textView;
    }
}
