/*
 * Shows the news list for one category, with an optional sub-category spinner, pull-to-refresh,
 * loading more at the end of the list, bookmarking, sharing and opening an item's detail screen.
 * The category reaches the fragment as a JSON string in its arguments, built by newInstance. The
 * view model is obtained in onCreateView, before onViewCreated wires the list and starts observing
 * two streams: the view state drives what the screen shows, and the sub-category list fills the
 * spinner. Choosing a spinner item passes that sub-category id to the view model, and scrolling to
 * the end asks the view model to fetch again.
 */
package com.pelvavia.sections.news.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.analytics.HitBuilders
import com.pelvavia.R
import com.pelvavia.activity.BaseActivity
import com.pelvavia.adapter.SpinnerArrayAdapter
import com.pelvavia.common.OnClickListenerNews
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.data.remote.client.utils.getShareableLink
import com.pelvavia.helper.RecyclerViewScrollEndListener
import com.pelvavia.sections.news.domain.NewsOld
import com.pelvavia.sections.news.domain.NewsSubCategory
import com.pelvavia.sections.news.domain.NewsTabCategory
import com.pelvavia.sections.newsdetails.presentation.NewsDetailActivity
import com.pelvavia.sharedPreferenceManager.SharedPreferenceHelperNewsAnnouncementDetail
import com.pelvavia.utility.GsonUtils
import com.pelvavia.view.DividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint
class NewsByCategoryFragment : Hilt_NewsByCategoryFragment(R.layout.fragment_news_by_category),
    RecyclerViewScrollEndListener.ScrollEndReachListener, SwipeRefreshLayout.OnRefreshListener {

    companion object {
        const val CATEGORY = "CATEGORY"

        @JvmStatic
        fun newInstance(newsCategory: NewsTabCategory): NewsByCategoryFragment {
            val fragment = NewsByCategoryFragment()
            val bundle = Bundle()
            // The category is stored as a Gson JSON string under CATEGORY, and onResume checks
            // that this string is non-empty when choosing which analytics to report.
            bundle.putString(CATEGORY, GsonUtils.toJson(newsCategory))
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mNewsListView: RecyclerView
    private lateinit var spSubCategory: Spinner
    var companyCode: String? = ""
    private lateinit var viewModel: NewsByCategoryViewModel
    var isLoading: Boolean = false
    var totalRemaingCount = 0
    private var lastID = 0

    /**
     * The adapter is built lazily the first time onViewCreated reads it, and its callbacks use
     * viewModel, so they depend on onCreateView having already run.
     */
    private val mNewsListRecyclerAdapter by lazy {
        NewsCategoryListRecyclerAdapter(object : OnClickListenerNews<NewsOld> {
            override fun bookmarkClicked(id: Int, isBookmarked: Boolean, position: Int) {
                viewModel.bookmarkNews(id, isBookmarked)
            }

            // Sharing sends a plain-text ACTION_SEND intent whose text is the link from
            // getShareableLink for the item id, and it is shown through a chooser.
            override fun shareClicked(id: Int) {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, getShareableLink(id))
                sendIntent.type = "text/plain"
                startActivity(Intent.createChooser(sendIntent, resources.getText(R.string.text_send_to)))
            }

            override fun itemClicked(selectedNews: NewsOld) {
                navigateToDetailPAge(selectedNews)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMenuVisibility(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives a
        // recreated view; it must be set here because onViewCreated observes it right away.
        viewModel = ViewModelProvider(this).get(NewsByCategoryViewModel::class.java)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Bookmark flags are fetched again on every resume, but only when items are already shown;
        // an empty or not yet loaded list skips this.
        if (viewModel.viewState.value?.newsOlds?.isNotEmpty() == true) {
            viewModel.fetchBookmarkedArticles()
        }
        // With a category argument, only the "News" screen name goes to Firebase; otherwise a
        // Google Analytics screen view is also sent, named after the host's toolbar title, which
        // needs the host to be a BaseActivity.
        if (arguments != null && requireArguments().getString(CATEGORY, "").isNotEmpty()) {
            firebaseAnalytics.setCurrentScreen(requireActivity(), "News", null)
        } else {
            firebaseAnalytics.setCurrentScreen(requireActivity(), "News", javaClass.simpleName)
            tracker.setScreenName((activity as BaseActivity?)!!.geToolbarTitle())
            tracker.send(HitBuilders.ScreenViewBuilder().build())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        spSubCategory = view.findViewById<View>(R.id.spSubCategory) as Spinner
        mNewsListView = view.findViewById(R.id.list)
        // mSwipeRefreshLayout comes from the base class and may be null, so the refresh listener
        // is attached only when it exists.
        mSwipeRefreshLayout?.setOnRefreshListener(this)
        mNewsListView.layoutManager = LinearLayoutManager(activity)
        mNewsListView.setHasFixedSize(true)
        mNewsListView.addItemDecoration(
            DividerItemDecoration(
                view.context,
                DividerItemDecoration.VERTICAL_LIST
            )
        )
        mNewsListView.adapter = mNewsListRecyclerAdapter

        // When the listener reports that the end of the list was reached, scrollEndReached calls
        // fetchData.
        mNewsListView.addOnScrollListener(
            RecyclerViewScrollEndListener(this)
        )

        // The reload control on the error view refreshes the data, and any exception from the call
        // is printed and swallowed.
        mReloadData?.setOnClickListener {
            try {
                viewModel.refreshData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        viewModel.viewState.observe(viewLifecycleOwner) { observeState(it) }
        viewModel.subCategoryData.observe(viewLifecycleOwner) { setCategoryDataInSpinner(it) }
        lastID = 0
    }


    /**
     * A non-empty list fills the spinner and maps each selected position to its sub-category id;
     * an empty list hides the spinner and fetches news without a sub-category.
     */
    private fun setCategoryDataInSpinner(newsTabSubCategories: List<NewsSubCategory>) {
        try {
            if (newsTabSubCategories.isNotEmpty()) {
                val adapter = SpinnerArrayAdapter(
                    context, newsTabSubCategories.toTypedArray(), R.color.white
                )
                spSubCategory.adapter = adapter
                spSubCategory.onItemSelectedListener = object :
                    AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        viewModel.setSubCategory(newsTabSubCategories[position].newsSubCategoryId)
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
                // The entry whose name equals "all", ignoring case, is selected first. With
                // Sports, All, Tech this picks index 1; if no such entry exists, indexOf(null)
                // gives -1, which is raised to 0.
                val categoryAll =
                    newsTabSubCategories.firstOrNull { it.subCategoryName.contentEquals("all", true) }
                spSubCategory.setSelection(newsTabSubCategories.indexOf(categoryAll).coerceAtLeast(0))
                spSubCategory.visibility = View.VISIBLE
            } else {
                viewModel.fetchData()
                spSubCategory.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The branches are checked in order. Loading with no items clears the list and shows the
     * loader. Loading with items keeps the current list untouched. An error with no items shows
     * the full error view with a retry label. An error with items keeps the list and shows a
     * snackbar. Items alone are displayed. Anything else shows the empty state.
     */
    private fun observeState(value: NewsViewState) {
        if (value.isLoading && value.newsOlds.isEmpty()) {
            mNewsListRecyclerAdapter.submitList(listOf())
            showLoading()
        } else if (value.isLoading && value.newsOlds.isNotEmpty()) {
            return
        } else if ((value.newsOlds.isEmpty() && value.error != null))
            showErrorLoading(
                value.error.mapErrorToResolveAbleString().resolve(requireContext()),
                getString(R.string.text_try_again),
                R.drawable.ic_network_error
            )
        else if ((value.newsOlds.isNotEmpty() && value.error != null))
            showSnackBarOnError(value.error.mapErrorToResolveAbleString().resolve(requireContext()))
        else if (value.newsOlds.isNotEmpty()) {
            // A copy of the items is submitted, so the adapter never holds the view state's own
            // list object.
            mNewsListRecyclerAdapter.submitList(value.newsOlds.toList())

            showDataView()
        } else
            showErrorLoading("No News Available", R.drawable.ic_empty_state)

    }

    /**
     * The intent carries only the news id, plus the category id when companyCode is null or empty;
     * the full selected item is saved to shared preferences before the detail activity starts.
     */
    private fun navigateToDetailPAge(selectedNews: NewsOld) {
        val intent = Intent(activity, NewsDetailActivity::class.java)
        if (companyCode.isNullOrEmpty())
            intent.putExtra("newsType", viewModel.categoryType?.newsCategoryId as Serializable?)
        intent.putExtra("id", selectedNews.newsId)
        intent.putExtra("IS_REDIRECTED_FROM_NEWS_FRAGMENT", true)
        val sharedPreferenceHelperNewsAnnouncementDetail =
            SharedPreferenceHelperNewsAnnouncementDetail(activity)
        sharedPreferenceHelperNewsAnnouncementDetail.setNewsDetail(
            selectedNews
        )
        startActivity(intent)
    }

    override fun scrollEndReached() {
        viewModel.fetchData()
    }

    override fun onRefresh() {
        // A pull-to-refresh sets lastID back to 0 and asks the view model to reload from scratch.
        lastID = 0
        viewModel.refreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
