/*
 * Shows the articles the local database returns for the logged-in user's id as a vertical list
 * with dividers. Views are set up once in onViewCreated, while the list and its adapter are
 * rebuilt on every resume. An empty result shows the empty state instead. Tapping an item stores
 * it through the news-detail preference helper and then opens the detail activity.
 */
package com.pelvavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvavia.R;
import com.pelvavia.activity.NewsDetailActivity;
import com.pelvavia.adapter.NewsListRecyclerAdapter;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.News;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceHelperNewsAnnouncementDetail;

import java.util.List;

public class MyArticlesFragment extends BaseFragment {
    RecyclerView articleList;

    public static MyArticlesFragment newInstance(){
        return new MyArticlesFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_articles, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the layout manager and the divider are set here. The adapter is attached in
        // onResume because the data is queried again each time the screen comes back.
        articleList = view.findViewById(R.id.articleList);
        articleList.setLayoutManager(new LinearLayoutManager(getContext()));
        articleList.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The query runs again on every resume, so articles changed on other screens show up when
        // the user returns here. The result's size is read at once, so getMyArticles must not
        // return null.
        List<News> myArticles = mDatabaseManager.getMyArticles(application.getLoggedInUser().getId());
        if(myArticles.size() == 0){
            showErrorLoading(getString(R.string.no_articles_bookmarked),R.drawable.ic_empty_state);
        }
        else{
            // Each resume builds a new adapter and replaces the previous one, along with its click
            // listener.
            NewsListRecyclerAdapter newsListRecyclerAdapter = new NewsListRecyclerAdapter(getContext(),myArticles);
            articleList.setAdapter(newsListRecyclerAdapter);
            newsListRecyclerAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListner<News>() {
                @Override
                public void onRecyclerViewItemClick(News data, int position) {
                    // The tapped item reaches the detail screen by being written to shared
                    // preferences, not as an intent extra. The intent carries only the boolean
                    // flag, so it must be stored before startActivity.
                    SharedPreferenceHelperNewsAnnouncementDetail sharedPreferenceHelperNewsAnnouncementDetail = new SharedPreferenceHelperNewsAnnouncementDetail(getActivity());
                    sharedPreferenceHelperNewsAnnouncementDetail.setNewsDetail(data);

                    Intent newsDetailIntent = new Intent(getActivity(),NewsDetailActivity.class);
                    newsDetailIntent.putExtra("IS_REDIRECTED_FROM_ARTICLES", true);
                    startActivity(newsDetailIntent);
                }
            });

            showDataView();
        }

        // A screen-view hit is sent on every resume, with the screen name set for this screen first.
        tracker.setScreenName("My Articles");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
