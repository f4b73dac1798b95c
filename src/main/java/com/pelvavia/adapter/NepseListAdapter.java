/*
 * Shows a searchable list of company share prices, one row per CompanyIndex, with price, change,
 * percent change, traded volume and an arrow coloured by the sign of the change. The adapter keeps
 * two lists. nepseList is what the rows show. originalList is an unfiltered snapshot that the
 * filter reads on every search. A search rebuilds a suggestion list from the snapshot, and
 * publishResults empties nepseList and refills it in place. The snapshot must be retaken whenever
 * nepseList is replaced, which updateData does.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelvavia.R;
import com.pelvavia.sections.todaysshareprice.domain.CompanyIndex;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.FontIcon;

import java.util.ArrayList;

public class NepseListAdapter extends ArrayAdapter<CompanyIndex> implements Filterable {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * nepseList is the very list object the constructor received, so filtering clears and refills
     * the caller's list. originalList is the separate copy that all searches match against.
     */
    private ArrayList<CompanyIndex> nepseList, originalList;
    private ArrayList<CompanyIndex> mSuggestionsList;

    public NepseListAdapter(Context context, int resouceId, ArrayList<CompanyIndex> companyIndexList) {
        super(context, resouceId, companyIndexList);
        this.nepseList = companyIndexList;
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        initSuggestionData();
    }

    /**
     * Clones nepseList, which makes a shallow copy, so publishResults can clear nepseList later
     * without losing the items a blank search restores.
     */
    public void initSuggestionData() {
        originalList = (ArrayList<CompanyIndex>) nepseList.clone();
        mSuggestionsList = new ArrayList<>();
    }

    /**
     * Swaps in a new list, retakes the snapshot and redraws. From then on, filtering mutates this
     * new list.
     */
    public void updateData(ArrayList<CompanyIndex> mNepseList) {
        nepseList = mNepseList;
        initSuggestionData();
        notifyDataSetChanged();
    }

    /**
     * Rows are read from nepseList rather than from ArrayAdapter's own storage, so the filtered
     * contents decide what is shown.
     */
    @Override
    public CompanyIndex getItem(int i) {
        return nepseList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The row count follows nepseList, so after a search with no match it is 0 and the list
     * appears empty.
     */
    @Override
    public int getCount() {
        return nepseList.size();
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        Holder holder;
        // Each row's views are looked up once, when it is first inflated, and cached in the view's
        // tag; a recycled row reuses them.
        if (view == null) {
            holder = new Holder();
            view = this.layoutInflater.inflate(R.layout.nepse_list_item, viewGroup, false);
            holder.txtCompanyCode = view.findViewById(R.id.txtCompanyCode);
            holder.txtNepseDiff = view.findViewById(R.id.txtIndexChange);
            holder.txtNepsePercentChange = view.findViewById(R.id.txtIndexChangeInPercentage);
            holder.txtCompanyPrice = view.findViewById(R.id.txtCompanyPrice);
            holder.imgIndexChange = view.findViewById(R.id.imgIndexChange);
            holder.txtShareVolume = view.findViewById(R.id.txtShareVolume);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        final CompanyIndex companyIndex = getItem(pos);
        holder.txtCompanyPrice.setText("" + companyIndex.closingPrice);
        holder.txtNepseDiff.setText("" + Utility.getFormatedNumberWithoutRoundOff(companyIndex.difference));
        holder.txtCompanyCode.setText(companyIndex.stockSymbol);
        // The sign of difference picks the arrow icon and one colour for the diff and percent
        // texts. Only a positive value gets an explicit "+" prefix, overwriting the text set just
        // above. A difference of exactly 0 takes the last branch. Every branch sets all three
        // colours, so a recycled row never keeps the previous row's colour.
        if (companyIndex.difference > 0) {
            holder.txtNepseDiff.setText("+" + Utility.getFormatedNumberWithoutRoundOff(companyIndex.difference));
            holder.imgIndexChange.setText(R.string.font_icon_increase);
            holder.imgIndexChange.setTextColor(ContextCompat.getColor(context, R.color.profit_green));
            holder.txtNepseDiff.setTextColor(ContextCompat.getColor(context, R.color.profit_green));
            holder.txtNepsePercentChange.setTextColor(ContextCompat.getColor(context, R.color.profit_green));
        } else if (companyIndex.difference < 0) {
            holder.imgIndexChange.setText(R.string.font_icon_decrease);
            holder.imgIndexChange.setTextColor(ContextCompat.getColor(context, R.color.loss_red));
            holder.txtNepseDiff.setTextColor(ContextCompat.getColor(context, R.color.loss_red));
            holder.txtNepsePercentChange.setTextColor(ContextCompat.getColor(context, R.color.loss_red));
        } else {
            holder.imgIndexChange.setText(R.string.font_icon_no_change);
            holder.imgIndexChange.setTextColor(ContextCompat.getColor(context, R.color.index_no_change));
            holder.txtNepseDiff.setTextColor(ContextCompat.getColor(context, R.color.index_no_change));
            holder.txtNepsePercentChange.setTextColor(ContextCompat.getColor(context, R.color.index_no_change));
        }
        holder.txtNepsePercentChange.setText(Utility.getFormatedNumberWithoutRoundOff(companyIndex.percentDifference) + "%");
        holder.txtShareVolume.setText(Utility.getFormatedNumber(companyIndex.tradedShares));
        return view;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null or all-blank constraint skips matching and returns a fresh copy of the
                // whole snapshot, which restores the full list.
                if (constraint != null && constraint.toString().trim().length() > 0) {
                    mSuggestionsList = new ArrayList<>();
                    boolean matchfound = false;
                    for (CompanyIndex companyIndex : originalList) {
                        // Case-insensitive prefix match on the trimmed symbol or the trimmed name;
                        // null fields are skipped. For example, constraint " nab" matches symbol
                        // "NABIL" or a name starting "Nab", but not "XNAB".
                        if ((companyIndex.stockSymbol != null && companyIndex.stockSymbol.trim().toLowerCase().startsWith(constraint.toString().trim().toLowerCase())) || (companyIndex.stockName != null && companyIndex.stockName.trim().toLowerCase().startsWith(constraint.toString().trim().toLowerCase()))) {
                            mSuggestionsList.add(companyIndex);
                            matchfound = true;
                        }
                    }
                    if (!matchfound) {
                        mSuggestionsList.clear();
                    }
                    // The results point at the list built by this search, which the next search
                    // replaces, and publishResults copies the items into nepseList.
                    filterResults.values = mSuggestionsList;
                    filterResults.count = mSuggestionsList.size();

                } else {
                    filterResults.values = originalList.clone();
                    filterResults.count = ((ArrayList<CompanyIndex>) originalList.clone()).size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // Filter delivers this on the UI thread. The matched items are copied into
                // nepseList in place, and a count of 0 leaves it empty.
                ArrayList<CompanyIndex> filterList = (ArrayList<CompanyIndex>) results.values;
                if (results != null && results.count > 0) {
                    nepseList.clear();
                    for (CompanyIndex companyIndex : filterList) {
                        nepseList.add(companyIndex);
                    }

                } else {
                    nepseList.clear();
                }
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    static class Holder {
        public View view;
        public TextView txtCompanyName;
        public TextView txtCompanyCode;
        public TextView txtCompanyPrice;
        public TextView txtNepseDiff;
        public TextView txtNepsePercentChange;
        public FontIcon imgIndexChange;
        public TextView txtShareVolume;
    }

}
