/*
 * Shows a paged list of news items in a RecyclerView, driven by NewsViewModel. Each view state
 * goes through observeState, which chooses a full-screen loading or error view, a snackbar, an
 * empty state, or the list itself. The first page replaces the adapter's rows and later pages are
 * appended. The next page is requested when the scroll listener reports the end of the list, and a
 * full reload happens on swipe-to-refresh or the reload button. A company code passed to
 * newInstance changes the analytics screen name and the extras sent to the detail page.
 */
package com.pelvavia.sections.news.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.analytics.HitBuilders
import com.pelvavia.R
import com.pelvavia.activity.BaseActivity
import com.pelvavia.common.OnClickListenerNews
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.helper.RecyclerViewScrollEndListener
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner
import com.pelvavia.sections.news.domain.NewsOld
import com.pelvavia.sections.newsdetails.presentation.NewsDetailActivity
import com.pelvavia.sharedPreferenceManager.SharedPreferenceHelperNewsAnnouncementDetail
import com.pelvavia.view.DividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewsFragment : Hilt_NewsFragment(R.layout.fragment_company_event)
    , OnRecyclerViewItemClickListner<NewsOld>
    , RecyclerViewScrollEndListener.ScrollEndReachListener
    , SwipeRefreshLayout.OnRefreshListener {

    private val viewModel: NewsViewModel by viewModels()
    // Built lazily because requireContext only works once the fragment is attached; the first
    // access happens in onViewCreated.
    private val mNewsListRecyclerAdapter by lazy {
        NewsListRecyclerAdapter(requireContext(), ArrayList(), object :
            OnClickListenerNews<NewsOld> {
            override fun bookmarkClicked(id: Int, isBookmarked: Boolean, position: Int) {
                // The toggle is handed to the view model with the item's current bookmark flag;
                // the row itself is not changed here.
                viewModel.bookmarkNews(id, isBookmarked)
            }

            override fun shareClicked(id: Int) {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                // The shared text is a detail link built from the news id alone.
                val shareBody = "https://api.news-portal.example/api/NewsDetail.aspx/id/$id"
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                startActivity(Intent.createChooser(sharingIntent, resources.getText(R.string.text_send_to)))
            }

            override fun itemClicked(selectedNews: NewsOld) {
                navigateToDetailPage(selectedNews)
            }
        }).apply {
            // Row clicks can reach onRecyclerViewItemClick through this listener as well as
            // itemClicked above, and both lead to navigateToDetailPage.
            setOnRecyclerViewItemClickListener(this@NewsFragment)
        }
    }

    companion object {
        private const val CODE = "code"

        @JvmStatic
        fun newInstance(companyCode: String?): NewsFragment {
            val fragment = NewsFragment()
            val args = Bundle()
            args.putString(CODE, companyCode)
            fragment.arguments = args
            return fragment
        }
    }

    var isLoading: Boolean = false
    var totalRemaingCount: Int = 0
    private var lastID: Int = 0
    private lateinit var mNewsListView: RecyclerView
    var companyCode:String?=""

    override fun onResume() {
        super.onResume()
        // Only a non-empty code selects the company screen name. A missing bundle, a missing or
        // null key, or an empty code all report the latest-news screen and also send a tracker
        // screen view.
        if (arguments != null){
            val code =
                arguments?.getString(CODE, "")
            if (code?.isNotEmpty()==true){
                firebaseAnalytics.setCurrentScreen(requireActivity(), "Company News", null)
            }else{
                firebaseAnalytics.setCurrentScreen(requireActivity(), "Latest News", this.javaClass.simpleName)
                // The host activity must be a BaseActivity, or the cast throws.
                tracker.setScreenName((activity as BaseActivity?)!!.geToolbarTitle())
                tracker.send(HitBuilders.ScreenViewBuilder().build())

            }
        }else{
            firebaseAnalytics.setCurrentScreen(requireActivity(), "Latest News", this.javaClass.simpleName)
            tracker.setScreenName((activity as BaseActivity?)!!.geToolbarTitle())
            tracker.send(HitBuilders.ScreenViewBuilder().build())
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Whenever arguments exist, even with an empty code, rows are set to show images; without
        // arguments companyCode keeps its empty default.
        if (arguments != null){
            companyCode = arguments?.getString(CODE)
            mNewsListRecyclerAdapter.setShowImage(true)
        }


        mNewsListView = view.findViewById(R.id.list)

        mSwipeRefreshLayout?.setOnRefreshListener(this)

        mNewsListView.layoutManager = LinearLayoutManager(activity)
        mNewsListView.setHasFixedSize(true)
        mNewsListView.addItemDecoration(
            DividerItemDecoration(
                view.getContext(),
                LinearLayoutManager.VERTICAL
            )
        )
        // Reaching the list end calls scrollEndReached, which asks the view model for the next
        // page.
        mNewsListView.addOnScrollListener(
            RecyclerViewScrollEndListener(
                this
            )
        )

        mNewsListView.setAdapter(mNewsListRecyclerAdapter)

        mReloadData?.setOnClickListener {
            try {
                viewModel.refreshData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }



        // The image prefix is the three URL parts joined directly, with no separator added between
        // them.
        viewModel.resourceUrls.observe(viewLifecycleOwner) {
            it?.let {
                mNewsListRecyclerAdapter.setImgUrl(
                    "${it.baseUrls.fileUri}${it.newsUrls.basePath}${it.newsUrls.mediumImg}")
            }
        }
        viewModel.viewState.observe(viewLifecycleOwner, ::observeState)

        lastID = 0
    }

    private fun observeState(it: NewsViewState) {
        // Branches are checked in order, so the else branch is reached only when items are
        // present, nothing is loading and there is no error. For example, loading with no items
        // shows the spinner, while an error with items shows only a snackbar and keeps the rows on
        // screen.
        when {
            it.isLoading && it.newsOlds.isEmpty() -> {
                showLoading()
            }
            // Loading more pages while items are shown: keep the current list as is
            it.isLoading && it.newsOlds.isNotEmpty() -> Unit
            it.newsOlds.isEmpty() && it.error != null -> {
                showErrorLoading(
                    it.error.mapErrorToResolveAbleString()
                        .resolve(requireContext()), getString(R.string.text_try_again)
                    , R.drawable.ic_network_error
                )
            }
            it.newsOlds.isNotEmpty() && it.error != null -> {
                showSnackBarOnError(
                    it.error.mapErrorToResolveAbleString()
                        .resolve(requireContext())
                )
            }
            it.newsOlds.isEmpty() && it.error == null -> {
                if (mNewsListRecyclerAdapter.itemCount == 0 && mNewsListRecyclerAdapter.itemCount == 0) {
                    showErrorLoading("No News Available", R.drawable.ic_empty_state)

                }
            }
            else -> {
                // With pageNo 1 and ten items, the list is replaced by those ten; a later state
                // with pageNo 2 and ten items appends them, giving twenty rows.
                if (it.pageNo <= 1) {
                    mNewsListRecyclerAdapter.updateData(it.newsOlds)
                } else {
                    mNewsListRecyclerAdapter.addData(it.newsOlds)
                }
                showDataView()
            }
        }
    }

    override fun onNetworkError(message: String) {
        // A full-screen error is shown only while the adapter is empty; if a failure happens
        // during paging, the loaded rows stay and a snackbar appears instead.
        if (mNewsListRecyclerAdapter.dataList.size < 1) {
            showErrorLoading(
                message, getString(R.string.text_try_again),
                R.drawable.ic_network_error
            )
        } else {
            showSnackBarOnError(message)
        }
    }

    override fun scrollEndReached() {
        viewModel.fetchData()
    }

    override fun onRefresh() {
        lastID = 0
        viewModel.refreshData()
    }

    private fun navigateToDetailPage(selectedItem: NewsOld?) {
        if (selectedItem != null) {
            val intent = Intent(activity, NewsDetailActivity::class.java)
            // Only the general feed sends a newsType of 0; company news opens the detail page
            // without that extra.
            if(companyCode.isNullOrEmpty()){
                intent.putExtra("newsType", 0)
            }
            intent.putExtra("id", selectedItem.newsId)
            intent.putExtra("IS_REDIRECTED_FROM_NEWS_FRAGMENT", true)
            // The whole item is saved to shared preferences before the activity starts, next to
            // the id extra.
            SharedPreferenceHelperNewsAnnouncementDetail(activity).setNewsDetail(selectedItem)
            startActivity(intent)
        }
    }


    override fun onRecyclerViewItemClick(selectedItem: NewsOld, position: Int) {

        // Exceptions thrown while opening the detail page are printed instead of crashing the
        // fragment.
        try {
            navigateToDetailPage(selectedItem)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
