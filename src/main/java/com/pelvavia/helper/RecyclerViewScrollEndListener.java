/*
 * Watches a RecyclerView's downward scrolling and calls the supplied ScrollEndReachListener once
 * the visible items come within a threshold of the last item. The threshold defaults to 3.
 */
package com.pelvavia.helper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewScrollEndListener extends RecyclerView.OnScrollListener {

    ScrollEndReachListener scrollEndReachListener;
    private int scrollEndListenerCount = 3;

    public RecyclerViewScrollEndListener(ScrollEndReachListener scrollEndReachListener){
        this.scrollEndReachListener = scrollEndReachListener;
    }

    public RecyclerViewScrollEndListener(ScrollEndReachListener scrollEndReachListener, int scrollEndListenerCount){
        this.scrollEndReachListener = scrollEndReachListener;
        this.scrollEndListenerCount = scrollEndListenerCount;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The layout manager must be a LinearLayoutManager, or this cast throws.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (dy > 0){

            int visibleItemCount = linearLayoutManager.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int pastVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

            // Example: with 20 items, threshold 3, first visible position 12 and 5 children, 17 >=
            // 17, so it fires. It fires again on every further downward scroll event within that
            // range.
            if ((visibleItemCount + pastVisibleItem) >= totalItemCount-scrollEndListenerCount) {
                scrollEndReachListener.scrollEndReached();
            }
        }
    }

    public interface ScrollEndReachListener{
        void scrollEndReached();
    }

}
