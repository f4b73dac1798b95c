/*
 * Shows the saved articles in a list whose content comes from SavedNewsViewModel's viewState
 * LiveData. onResume asks the view model to fetch again each time the screen returns, and
 * observeState maps each state to a loading, error, empty or data view. Adapter callbacks open the
 * detail screen, share a link or ask the view model to remove a bookmark.
 */
package com.pelvavia.sections.savedarticles

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.analytics.HitBuilders
import com.pelvavia.R
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.OnClickListenerNews
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.data.remote.client.utils.getShareableLink
import com.pelvavia.sections.news.domain.NewsOld
import com.pelvavia.sections.news.presentation.NewsListRecyclerAdapter
import com.pelvavia.sections.newsdetails.presentation.NewsDetailActivity

class MyArticlesFragment : BaseFragment() {
    lateinit var articleList: RecyclerView

    private val viewModel by viewModels<SavedNewsViewModel>()

    /**
     * Created once per fragment instance and kept across view recreations; onViewCreated attaches
     * it to the list.
     */
    val adapter = NewsListRecyclerAdapter(
        context,
        arrayListOf(),
        object : OnClickListenerNews<NewsOld> {
            override fun itemClicked(selectedNews: NewsOld) {
                navigateToDetailPage(selectedNews)
            }

            override fun shareClicked(id: Int) {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, getShareableLink(id))
                sendIntent.type = "text/plain"
                startActivity(Intent.createChooser(sendIntent, resources.getText(R.string.text_send_to)))
            }

            override fun bookmarkClicked(id: Int, isBookmarked: Boolean, position: Int) {
                // The row is not removed from the adapter here; the list only changes when a new
                // viewState arrives and observeState passes it on.
                viewModel.removeBookmarkedArticle(id)
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_articles, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        articleList = view.findViewById(R.id.articleList)
        articleList.layoutManager = LinearLayoutManager(context)
        articleList.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        articleList.adapter = adapter

        // Bound to viewLifecycleOwner so the observer is dropped when the view is destroyed, not
        // only when the fragment is.
        viewModel.viewState.observe(viewLifecycleOwner) {
            observeState(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the list is reloaded after returning from
        // another screen.
        viewModel.fetchData()

        tracker.setScreenName("My Articles")
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    private fun observeState(viewState: SavedNewsViewState) {
        // Branch order matters: with items already shown, a loading state changes nothing and an
        // error only raises a snack bar, so existing items stay visible. Example: isLoading false,
        // two items and a null error fall through to else and refresh the adapter.
        when {
            viewState.isLoading && viewState.newsOlds.isEmpty() -> showLoading()
            viewState.isLoading && viewState.newsOlds.isNotEmpty() -> {
            }
            // The null check lets viewState.error be smart-cast to non-null in the body, which
            // needs error to be a stable val.
            !viewState.isLoading && viewState.newsOlds.isEmpty() && viewState.error != null -> {
                val errorMsg = viewState.error.mapErrorToResolveAbleString().resolve(requireContext())
                showErrorLoading(errorMsg, getString(R.string.text_try_again), R.drawable.ic_network_error)
            }
            !viewState.isLoading && viewState.newsOlds.isNotEmpty() && viewState.error != null -> {
                val errorMsg = viewState.error.mapErrorToResolveAbleString().resolve(requireContext())
                showSnackBarOnError(errorMsg)
            }
            !viewState.isLoading && viewState.newsOlds.isEmpty() && viewState.error == null -> {
                showErrorLoading("No News Available", R.drawable.ic_empty_state)
            }
            else -> {
                adapter.updateData(viewState.newsOlds)
                showDataView()
            }
        }
    }

    private fun navigateToDetailPage(selectedNews: NewsOld) {
        val intent = Intent(activity, NewsDetailActivity::class.java)
        // newsId travels under the key "id", alongside a flag telling the detail screen it was
        // opened from here.
        intent.putExtra("id", selectedNews.newsId)
        intent.putExtra("IS_REDIRECTED_FROM_ARTICLES", true)
        startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            MyArticlesFragment()
    }
}
