/*
 * Shows a news list in a RecyclerView, driven by the viewState LiveData of CompanyNewsViewModel.
 * The ViewModel is created in onCreateView, before onViewCreated and onResume use it. Scrolling to
 * the end asks the ViewModel for more items, and swipe-to-refresh or the reload button asks it to
 * refresh. Each resulting state passes through observeState, which chooses the loading, error,
 * empty or list view. Row taps open NewsDetailActivity, share opens a system chooser, and bookmark
 * taps go back to the ViewModel.
 */
package com.pelvavia.sections.company_detail.latest_news

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.analytics.HitBuilders
import com.pelvavia.R
import com.pelvavia.activity.BaseActivity
import com.pelvavia.common.OnClickListenerNews
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.data.remote.client.utils.getShareableLink
import com.pelvavia.helper.RecyclerViewScrollEndListener
import com.pelvavia.sections.news.domain.NewsOld
import com.pelvavia.sections.newsdetails.presentation.NewsDetailActivity
import com.pelvavia.view.DividerItemDecoration

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CompanyNewsFragment : Hilt_CompanyNewsFragment(R.layout.fragment_news_list),
    RecyclerViewScrollEndListener.ScrollEndReachListener,
    SwipeRefreshLayout.OnRefreshListener {

    private lateinit var mNewsListView: RecyclerView
    private var lastID = 0
    var totalRemaingCount = 0
    var isLoading = false
    private var spSubCategory: Spinner? = null
    lateinit var viewModel: CompanyNewsViewModel
    /**
     * Built lazily on first access, when onViewCreated attaches it; its callbacks route row
     * actions to navigation, sharing or the ViewModel.
     */
    private val mNewsListRecyclerAdapter by lazy {
        CompanyNewsListRecyclerAdapter(
            object : OnClickListenerNews<NewsOld> {
                override fun itemClicked(selectedNews: NewsOld) {
                    navigateToDetailPAge(selectedNews)
                }

                override fun shareClicked(id: Int) {
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    // The shared plain text is the link built from the news id, and the chooser
                    // lets the user pick the target app.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getShareableLink(id))
                    shareIntent.type = "text/plain"
                    startActivity(
                        Intent.createChooser(
                            shareIntent,
                            resources.getText(R.string.text_send_to)
                        )
                    )
                }

                override fun bookmarkClicked(id: Int, isBookmarked: Boolean, position: Int) {
                    viewModel.bookmarkNews(id, isBookmarked)
                }
            }
        )
    }
    fun navigateToDetailPAge(selectedNews: NewsOld) {
        val intent = Intent(activity, NewsDetailActivity::class.java)
        // Sends the news id under the key "id", plus a flag marking that the launch came from a
        // news list.
        intent.putExtra("id", selectedNews.newsId)
        intent.putExtra("IS_REDIRECTED_FROM_NEWS_FRAGMENT", true)
        startActivity(intent)
    }

    var companyCode = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMenuVisibility(false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen requests the bookmarked articles
        // again.
        viewModel.fetchBookmarkedArticles()

        // The null check comes first because requireArguments throws when no arguments are set; a
        // missing or empty code falls through to the general "News" branch.
        if (arguments != null && requireArguments().getString(COMPANY_CODE, "").isNotEmpty()) {
            firebaseAnalytics.setCurrentScreen(requireActivity(), "Company News", null)
        } else {
            firebaseAnalytics.setCurrentScreen(
                requireActivity(),
                "News",
                javaClass.simpleName
            )
            // Only the general branch also reports a screen view to the tracker, named after the
            // host BaseActivity's toolbar title.
            tracker
                .setScreenName((activity as BaseActivity).geToolbarTitle())
            tracker
                .send(
                    HitBuilders.ScreenViewBuilder()
                        .build()
                )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so the same ViewModel survives configuration changes and exists
        // before onViewCreated and onResume read it.
        viewModel = ViewModelProvider(this)[CompanyNewsViewModel::class.java]
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mNewsListView = view.findViewById(R.id.rvList)
        mNewsListView.addOnScrollListener(RecyclerViewScrollEndListener(this))
        mSwipeRefreshLayout?.setOnRefreshListener(this)
        mNewsListView.layoutManager = LinearLayoutManager(activity)
        mNewsListView.setHasFixedSize(true)
        mNewsListView.addItemDecoration(DividerItemDecoration(view.context, LinearLayoutManager.VERTICAL))
        mNewsListView.adapter = mNewsListRecyclerAdapter

        mReloadData?.setOnClickListener {
            // Exceptions from the retry tap are only printed, so they do not propagate.
            try {
                viewModel.refreshData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Tied to viewLifecycleOwner, so the observer goes away with the view and is added again
        // when the view is recreated.
        viewModel.viewState.observe(viewLifecycleOwner) {
            observeState(it)
        }

        lastID = 0
    }

    private fun observeState(state: NewsViewState) {
        // The spinner shows only when nothing is listed yet; loading with items already present
        // leaves the current list untouched.
        if (state.isLoading && state.newsOlds.isEmpty())
            showLoading()
        else if (state.isLoading && state.newsOlds.isNotEmpty()) {
            // do nothing
        } else if (state.newsOlds.isEmpty() && state.error != null) {
            // With no items, the error replaces the list with a retry message, for example a
            // network error on first load.
            val errorMsg = mapErrorToResolveAbleString(state.error).resolve(requireContext())
            showErrorLoading(
                errorMsg,
                getString(R.string.text_try_again),
                R.drawable.ic_network_error
            )
        } else if (state.newsOlds.isNotEmpty() && state.error != null) {
            // With items already listed, the error appears as a snackbar and the list stays
            // visible.
            showSnackBarOnError(
                mapErrorToResolveAbleString(state.error).resolve(requireContext())
            )
        } else if (state.newsOlds.isEmpty() && state.error == null) {
            // The empty state shows only if the adapter also holds nothing; otherwise the existing
            // rows stay.
            if (mNewsListRecyclerAdapter.itemCount == 0 && mNewsListRecyclerAdapter.itemCount == 0) {
                val errorMsg = "No News Available"
                showErrorLoading(errorMsg, R.drawable.ic_empty_state)
            }
        } else {
            // Reached only when not loading, with no error and a non-empty list; submitList diffs
            // it against the current rows.
            mNewsListRecyclerAdapter.submitList(state.newsOlds)
            showDataView()
        }
    }

    override fun scrollEndReached() {
        viewModel.fetchData()
    }

    override fun onRefresh() {
        this.lastID = 0
        viewModel.refreshData()
    }

    companion object {
        const val COMPANY_CODE = "COMPANY_CODE"

        @JvmStatic
        fun newInstance(companyCode: String) = CompanyNewsFragment().apply {
            this.arguments = Bundle().apply {
                putString(COMPANY_CODE, companyCode)
            }
        }
    }
}
