/*
 * Keeps a full list and a filtered view of it, and drives a RecyclerView from the filtered view,
 * which subclasses read through getDatas. A SearchView attached by syncWithSearchView calls back
 * into onQueryTextChange, which forwards to any extra listener and then refilters through
 * setQueryString. updateData clears the query text before replacing both lists. Both fields start
 * as the same list reference, and they become the same reference again whenever the query is
 * empty.
 */
package com.pelvavia.adapter;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.interfaces.SearchableModel;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchableRecyclerViewAdapter<S extends SearchableModel, V extends RecyclerView.ViewHolder>
        extends BaseRecyclerViewAdapter<V> implements SearchView.OnQueryTextListener{

    private List<S> datas;
    private List<S> searchedList;
    private SearchView searchView;
    private SearchView.OnQueryTextListener queryTextListener;


    SearchableRecyclerViewAdapter(List<S> datas) {
        this.datas = datas;
        this.searchedList = datas;
    }

    /**
     * Always use this method to access datas from its adapter,
     * @return currently searched list, or an empty list if none
     */
    public List<S> getDatas() {
        return searchedList == null ? new ArrayList<S>() : searchedList;
    }

    /**
     * Rebuilds the filtered list. A null or empty query shows every item. Otherwise an item
     * matches if any of its searchable strings contains the query, ignoring case; for example,
     * query "ab" matches an item whose strings are ["xAbc"]. Null items are skipped, and the inner
     * break adds each item at most once even when several of its strings match.
     */
    public void setQueryString(String queryString) {
        searchedList = new ArrayList<>();
        if (queryString == null || queryString.isEmpty()) {
            searchedList = datas;
        } else {
            if (datas != null) {
                for (S searchableModel : datas) {
                    if (searchableModel != null) {
                        for (String searchableStrings : searchableModel.getSearchableStrings()) {
                            if (searchableStrings.toLowerCase().contains(queryString.toLowerCase())) {
                                searchedList.add(searchableModel);
                                break;
                            }
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return searchedList != null ? searchedList.size() : 0;
    }

    /**
     * Syncs the adapter with searchview
     *
     * @param searchView that will be used to get user input
     */
    public void syncWithSearchView(SearchView searchView) {
        this.searchView = searchView;
        if (searchView != null) {
            this.searchView.setOnQueryTextListener(this);
        }
    }

    /**
     * Syncs the adapter with searchview
     *
     * @param searchView that will be used to get user input
     */
    public void syncWithSearchView(SearchView searchView, SearchView.OnQueryTextListener listener) {
        this.searchView = searchView;
        this.queryTextListener  =  listener;
        if (searchView != null) {
            this.searchView.setOnQueryTextListener(this);
        }
    }

    public void updateData(List<S> datas){
        if (this.searchView != null) {
            // The query is cleared before the lists are swapped, so the new data is shown
            // unfiltered. Passing false means this does not count as a submit.
            this.searchView.setQuery("", false);
        }
        Utility.showLog("company size", "" + datas.size());
        this.searchedList = datas;
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void clearList(){
        // When no query is active, both fields refer to the same list, so the second clear acts on
        // a list that is already empty.
        this.datas.clear();
        this.searchedList.clear();
        notifyDataSetChanged();
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        if(queryTextListener!=null){
            this.queryTextListener.onQueryTextSubmit(query);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if(queryTextListener!=null){
            this.queryTextListener.onQueryTextChange(newText);
        }
        // The extra listener's return value is ignored. Returning false leaves the SearchView's
        // default handling in place.
        setQueryString(newText);
        return false;
    }
}
