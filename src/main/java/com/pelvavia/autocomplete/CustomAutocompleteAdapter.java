/*
 * Suggestion adapter whose items are ValidationStrings, each drawn as one row holding a text view
 * for every valid string. initialList keeps the full set that filtering searches. publishResults
 * replaces the adapter's items with the matches, and getCount and getItem read from
 * suggestionList.
 */
package com.pelvavia.autocomplete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.pelvavia.R;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class CustomAutocompleteAdapter extends ArrayAdapter implements Filterable {
    List<ValidationStrings> suggestionList = new ArrayList<>();
    List<ValidationStrings> initialList = new ArrayList<>();

    public CustomAutocompleteAdapter(Context context, List<ValidationStrings> list) {
        super(context, R.layout.base_layout, list);
        // initialList is an independent copy, so emptying the adapter in publishResults never
        // shrinks the set that later filters search.
        initialList.addAll(list);
        suggestionList = list;
    }

    @Override
    public int getCount() {
        return suggestionList.size();
    }

    @Override
    public ValidationStrings getItem(int position) {
        return suggestionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so added text views
        // never pile up on a reused row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_layout, null);
        // For a view with no parent, getRootView returns the view itself, so base_layout's root
        // must be a ViewGroup for this cast.
        ViewGroup root = (ViewGroup) view.getRootView();

        ValidationStrings item = getItem(position);
        for (String stringItem : item.getValidStrings()) {
            // Each string gets its own view styled with searchTextStyle, appended in list order.
            TextView stringView = new TextView(parent.getContext(), null, 0, R.style.searchTextStyle);
            stringView.setText(stringItem);
            root.addView(stringView);
        }
        return view;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return super.convertResultToString(resultValue);
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint != null) {
                    List suggestions = new ArrayList();
                    for (ValidationStrings item : initialList) {
                        for (String s : item.getValidStrings()) {
                            // Substring match ignoring case; an item is added once, on its first
                            // matching string, so for the constraint "ox", item [Fox, Box] appears
                            // once.
                            if (s.toString().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                // if true, add this searched item to an ArrayList;
                                Utility.showLog("suggestions", s.toString());

                                if (!suggestions.contains(item)) {
                                    suggestions.add(item);
                                    break;
                                }
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = suggestions;
                    results.count = suggestions.size();

                    return results;

                } else {
                    // A null constraint gives empty results, so publishResults leaves the adapter
                    // with no items.
                    return new FilterResults();
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // clear() and addAll() act on this adapter's own items; a count of 0 invalidates
                // the data set instead of notifying a change.
                clear();

                if (results.values != null) {
                    List resultList = (List) results.values;
                    addAll(resultList);
                }
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
