/*
 * Robolectric tests that drive the content screens end to end. Each test starts MainActivity with
 * a menu id in the redirectToSelectedMenuOption extra, or starts a detail activity directly, then
 * polls with waitUntil until the fragment, list or text under test appears. The helpers find
 * fragments through nested child managers, lay RecyclerViews out at a fixed size so their rows
 * exist, and read each row as the joined text of its TextViews. Expected values come from the JSON
 * in the test server's store. Tests that change that JSON put it back in a finally block.
 */
package com.pelvavia.content

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.pelvavia.R
import com.pelvavia.activity.PDFWebActivity
import com.pelvavia.activity.TrainingDetailActivity
import com.pelvavia.activity.WebVideoActivity
import com.pelvavia.api.Urls
import com.pelvavia.data.remote.client.utils.getShareableLink
import com.pelvavia.database.DatabaseManager
import com.pelvavia.fragment.AboutFragment
import com.pelvavia.fragment.ContactUsFragment
import com.pelvavia.fragment.FAQFragment
import com.pelvavia.fragment.TrainingContainer
import com.pelvavia.fragment.TrainingDetailContainerFragment
import com.pelvavia.fragment.TrainingFragment
import com.pelvavia.fragment.TrainingOverviewFragment
import com.pelvavia.helper.NewMenuManager
import com.pelvavia.sections.agms.presentation.AgmFragment
import com.pelvavia.sections.announcement.presentation.AnnouncementFragment
import com.pelvavia.sections.corporate_action.CorporateActionContainerFragment
import com.pelvavia.sections.events.StockEventsFragment
import com.pelvavia.sections.finanacialreport.presentation.FinancialReportFragment
import com.pelvavia.sections.investmentopportunities.presentation.InvestmentOpportunitiesContainer
import com.pelvavia.sections.investmentopportunities.presentation.InvestmentOpportunityFragment
import com.pelvavia.sections.investmentopportunities.presentation.InvestmentOppotunityRightDividendFragment
import com.pelvavia.sections.main.MainActivity
import com.pelvavia.sections.merger.presentation.MergerFragment
import com.pelvavia.sections.news.presentation.NewsByCategoryFragment
import com.pelvavia.sections.news.presentation.NewsCategoryContainer
import com.pelvavia.sections.newsdetails.presentation.NewsDetailActivity
import com.pelvavia.sections.savedarticles.MyArticlesFragment
import com.pelvavia.sections.videos.presentation.VideosContainer
import com.pelvavia.sections.videos.presentation.VideosFragment
import com.pelvavia.testing.TestServer
import com.pelvavia.testing.runningOlderApiCalls
import com.pelvavia.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContentJobsTest {
    companion object {
        init {
            // The companion's init runs when the test class is initialised, so the server is
            // started before any test builds an activity.
            TestServer.start()
        }
    }

    /**
     * A getter, not a stored value: each access asks the store for its content part again, so
     * news() and the counters read the data as it is at that moment.
     */
    private val content: JsonObject get() = TestServer.start().store().part("content")

    private fun openMenu(menuId: Int): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("redirectToSelectedMenuOption", menuId)
        // setup() takes the activity through create, start and resume. The wait that follows is
        // needed because the container may still be empty when setup returns.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.mainContainer) != null }
        return main
    }

    /**
     * The !! throws if the container holds no fragment, so call this only after openMenu's wait.
     */
    private fun shown(main: MainActivity): Fragment = main.supportFragmentManager.findFragmentById(R.id.mainContainer)!!

    /** The first fragment of type [T] with a view, searched through nested child managers. */
    private inline fun <reified T : Fragment> FragmentManager.find(): T? = all(this).firstOrNull { it is T && it.view != null } as T?

    private fun all(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + if (it.isAdded) all(it.childFragmentManager) else listOf() }

    /**
     * Polls until a fragment of type T with a view exists anywhere under the activity's manager.
     * The second find repeats the search, and its !! holds because the wait ends only once find
     * succeeds.
     */
    private inline fun <reified T : Fragment> FragmentActivity.page(): T {
        waitUntil { supportFragmentManager.find<T>() != null }
        return supportFragmentManager.find<T>()!!
    }

    /**
     * Collects the text of every TextView under v, depth first in child order. Buttons and
     * EditTexts count because they extend TextView, and any other leaf view adds nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> listOf()
    }

    /**
     * Row views exist only after a measure and layout pass, so this forces one at 1080 pixels wide
     * and the given height. Only rows that fit are created: the default of 8000 leaves room for
     * long lists, while a small height leaves later rows unbound. Each row becomes its texts
     * joined by " | ".
     */
    private fun RecyclerView.rows(height: Int = 8000): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, height)
        return (0 until childCount).map { texts(getChildAt(it)).joinToString(" | ") }
    }

    private fun RecyclerView.clickRow(i: Int) {
        // Lays the list out first so the holder for position i exists.
        // findViewHolderForAdapterPosition returns null for a position with no bound view,
        // including -1, and the !! then fails.
        rows()
        findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    private fun Fragment.list(id: Int): RecyclerView {
        val list = requireView().findViewById<RecyclerView>(id)
        // The adapter may still be null when the view is first found, so a missing adapter counts
        // as 0 items.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        return list
    }

    private fun pager(f: Fragment): ViewPager {
        val pager = f.requireView().findViewById<ViewPager>(R.id.viewPager)
        // The same wait as list(), but for the ViewPager's page count.
        waitUntil { (pager.adapter?.count ?: 0) > 0 }
        return pager
    }

    private fun titles(pager: ViewPager) = (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() }

    /**
     * Starts the news detail screen directly with newsType 1, the article id and the flag naming
     * the news list as the caller. It then waits for the title to fill, which marks the article as
     * loaded.
     */
    private fun newsDetail(id: Int): NewsDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity::class.java)
            .putExtra("newsType", 1).putExtra("id", id).putExtra("IS_REDIRECTED_FROM_NEWS_FRAGMENT", true)
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
        waitUntil { detail.findViewById<TextView>(R.id.txtTitle).text.isNotEmpty() }
        return detail
    }

    /**
     * Looks the article up in the store's news array at call time. first throws
     * NoSuchElementException if no newsId matches.
     */
    private fun news(id: Int): JsonObject = content.getAsJsonArray("news").map { it.asJsonObject }.first { it["newsId"].asInt == id }

    /**
     * peekNextStartedActivity leaves the intent queued while waiting, and nextStartedActivity then
     * removes it. A second call therefore waits for a new start instead of returning the old one.
     */
    private fun startedFrom(activity: Activity): Intent {
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun newsMenuShowsOneTabPerCategoryAndTheFirstCategorysArticles() {
        val main = openMenu(NewMenuManager.LATEST_NEWS)
        val container = shown(main) as NewsCategoryContainer
        val pager = pager(container)
        // One tab per news category, in the server's order.
        assertEquals(listOf("Market", "Economy", "Banking", "Editorial"), titles(pager))
        val market = main.page<NewsByCategoryFragment>()
        val list = market.list(R.id.list)
        // The list can hold items before the page has finished loading, so the test waits for the
        // exact count of 5.
        waitUntil { list.adapter!!.itemCount == 5 }
        assertTrue(list.rows().any { it.contains("Index climbs for a third session") })
        val spinner = market.requireView().findViewById<Spinner>(R.id.spSubCategory)
        assertEquals(View.VISIBLE, spinner.visibility)
        // Choosing a sub-category reloads the list. Position 2 is expected to narrow it to a
        // single article.
        spinner.setSelection(2)
        waitUntil { list.adapter!!.itemCount == 1 }
        assertTrue(list.rows().single().contains("Insurance sector slips on profit taking"))
    }

    @Test
    fun articleShowsItsDetailAndRelatedNewsCountsTheViewAndOpensItsPdfAndShareLink() {
        // The view count before the article is opened, with a missing field read as 0, so the test
        // can later require exactly one more.
        val before = news(1001)["viewCount"]?.asInt ?: 0
        val detail = newsDetail(1001)
        assertEquals("Index climbs for a third session", detail.findViewById<TextView>(R.id.txtTitle).text.toString())
        val related = detail.findViewById<RecyclerView>(R.id.rvRelatedNews)
        // Waits for four related articles.
        waitUntil { (related.adapter?.itemCount ?: 0) == 4 }
        // Opening the detail screen must raise the stored view count by one.
        waitUntil { (news(1001)["viewCount"]?.asInt ?: 0) == before + 1 }

        val pdfButton = detail.findViewById<Button>(R.id.btnShowPdf)
        assertEquals(View.VISIBLE, pdfButton.visibility)
        pdfButton.performClick()
        val toPdf = startedFrom(detail)
        assertEquals(PDFWebActivity::class.java.name, toPdf.component!!.className)
        // The PDF screen is built from the captured intent, and its WebView must load the document
        // address made of the domain, the news module and the file name.
        val pdf = Robolectric.buildActivity(PDFWebActivity::class.java, toPdf).setup().get()
        val web = pdf.findViewById<WebView>(R.id.webview)
        assertEquals(Urls.DOMAIN + "api-document?module=news&filename=news-1001.pdf", shadowOf(web).lastLoadedUrl)

        // The share item starts a chooser, and the real share intent rides in the chooser's
        // EXTRA_INTENT.
        shadowOf(detail).clickMenuItem(R.id.actionShare)
        val chooser = startedFrom(detail)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(getShareableLink(1001), share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun bookmarkedArticlesAreListedAndOneTheServerNoLongerHasIsDropped() {
        // Bookmarks two articles through the detail screen's menu and waits for each id to reach
        // the local database.
        for (id in listOf(1002, 1013)) {
            val detail = newsDetail(id)
            shadowOf(detail).clickMenuItem(R.id.actionBookmark)
            waitUntil { DatabaseManager.getInstance(detail).myArticlesIds.contains(id) }
        }
        val all = content.getAsJsonArray("news")
        val gone = news(1013)
        // Removes one bookmarked article so the server no longer has it. The finally block appends
        // it back to the array for later tests.
        all.remove(gone)
        try {
            val main = openMenu(NewMenuManager.HEADER_ID_MY_ARTICLES)
            val saved = main.page<MyArticlesFragment>()
            val list = saved.list(R.id.articleList)
            // Both the adapter count and the laid-out rows must be 1, so the dropped article is
            // gone from the screen as well as from the data.
            waitUntil { list.adapter!!.itemCount == 1 && list.rows().size == 1 }
            assertTrue(list.rows().single().contains("Turnover crosses a yearly high"))
            // The dropped article's id is also removed from the saved ids.
            assertEquals(listOf(1002), DatabaseManager.getInstance(main).myArticlesIds)
        } finally {
            all.add(gone)
        }
    }

    @Test
    fun videosMenuListsEachCategoryAndAVideoPlays() {
        val main = openMenu(NewMenuManager.VIDEOS_ID)
        val pager = pager(shown(main) as VideosContainer)
        // One tab per video category in the store.
        assertEquals(listOf("Market Talk", "Learning", "Paisa Podcast"), titles(pager))
        val list = main.page<VideosFragment>().list(R.id.rvList)
        assertTrue(list.rows().any { it.contains("Market Talk episode 1") })
        // Tapping the first row must start the video player screen.
        list.clickRow(0)
        assertEquals(WebVideoActivity::class.java.name, startedFrom(main).component!!.className)
    }

    @Test
    fun aVideoTappedAfterARefreshMovedItsRowOpensThatVideo() {
        // The first stored video; the test moves it out of its category to shift the rows.
        val first = content.getAsJsonArray("videos")[0].asJsonObject
        val main = openMenu(NewMenuManager.VIDEOS_ID)
        pager(shown(main) as VideosContainer)
        val page = main.page<VideosFragment>()
        val list = page.list(R.id.rvList)
        // Binds the old rows before the data changes, so the tap below works on a list that has
        // been refreshed in place.
        list.rows()
        first.addProperty("videoCategoryId", 99)
        try {
            // With that video moved to category 99, the refreshed list settles at three items.
            page.onRefresh()
            waitUntil { list.adapter!!.itemCount == 3 }
            list.clickRow(0)
            // Row 0 must open the video now in that place, whose embed address travels in the
            // WEB_STRING extra.
            assertEquals("https://www.youtube.com/embed/vid00502?playsinline=1&autoplay=1", startedFrom(main).getStringExtra("WEB_STRING"))
        } finally {
            // Puts the original category back for later tests.
            first.addProperty("videoCategoryId", 1)
        }
    }

    @Test
    fun podcastMenuOpensThePodcastCategory() {
        val main = openMenu(NewMenuManager.Podcast_paisa_ID)
        val pager = pager(shown(main) as VideosContainer)
        // The podcast menu id opens the video container turned to its third page, the Paisa
        // Podcast tab.
        waitUntil { pager.currentItem == 2 }
    }

    @Test
    fun corporateActionMenusOpenTheirTabsWithServerData() {
        val announcements = openMenu(NewMenuManager.CORPORATE_ACTIONS_ID)
        // Four pages for corporate actions, with the announcements page among them.
        assertEquals(4, pager(shown(announcements)).adapter!!.count)
        assertTrue(announcements.page<AnnouncementFragment>().list(R.id.rvList).rows().any { it.contains("announces book closure") })

        val reports = openMenu(NewMenuManager.HEADER_ID_FINANCIAL_REPORT)
        // The financial report menu id opens a paged container turned to its second page.
        waitUntil { pager(shown(reports)).currentItem == 1 }
        assertTrue(reports.page<FinancialReportFragment>().list(R.id.rvReport).rows().any { it.contains("Alpine Bank Limited") })

        val agms = openMenu(NewMenuManager.HEADER_ID_AGM_SGM)
        val agmPager = pager(shown(agms))
        waitUntil { agmPager.currentItem == 2 }
        // Either the symbol or the company name is accepted in the row.
        assertTrue(agms.page<AgmFragment>().list(R.id.rvList).rows().any { it.contains("ALPB") || it.contains("Alpine Bank Limited") })
        // Switching to the fourth page shows the merger list, which page() then finds once its
        // view exists.
        agmPager.currentItem = 3
        assertTrue(agms.page<MergerFragment>().list(R.id.rvList).rows().any { it.contains("Alpine Birchvale Bank Limited") })
    }

    @Test
    fun investmentMenusOpenTheirTabsAndADocumentOpensWithItsModule() {
        val ipo = openMenu(NewMenuManager.INVESTMENT_OPPORTUNITIES_ID)
        val ipoPager = pager(shown(ipo))
        // Five pages, opening on the first.
        assertEquals(5, ipoPager.adapter!!.count)
        assertEquals(0, ipoPager.currentItem)
        val ipos = ipo.page<InvestmentOpportunityFragment>().list(R.id.rvInvestMentOpportunitiesList)
        assertTrue(ipos.rows()[0].contains("Valley Cement Mills Limited"))
        // Tapping a row opens the PDF screen with the module and the file name as separate extras,
        // not as a full address as in the article test.
        ipos.clickRow(0)
        val toPdf = startedFrom(ipo)
        assertEquals(PDFWebActivity::class.java.name, toPdf.component!!.className)
        assertEquals("ipo", toPdf.getStringExtra("MODULE_NAME"))
        assertEquals("ipo-3.pdf", toPdf.getStringExtra("PDF_URL"))

        // The IPO/FPO menu id lands on the first page as well.
        assertEquals(0, pager(shown(openMenu(NewMenuManager.HEADER_ID_IPO_FPO))).currentItem)
        val auction = openMenu(NewMenuManager.HEADER_ID_AUCTION)
        // The auction and right-dividend menu ids turn the same kind of pager to the third and
        // fourth pages.
        waitUntil { pager(shown(auction)).currentItem == 2 }
        val rights = openMenu(NewMenuManager.HEADER_ID_RIGHT_DIVIDEND)
        waitUntil { pager(shown(rights)).currentItem == 3 }
        assertTrue(rights.page<InvestmentOppotunityRightDividendFragment>().list(R.id.rvList).rows().any { it.contains("Alpine Bank Limited") || it.contains("ALPB") })
    }

    @Test
    fun stockEventsMenuListsUpcomingEvents() {
        val main = openMenu(NewMenuManager.Event_ID)
        // The events menu puts its list fragment straight into the main container, with no pager.
        val events = (shown(main) as StockEventsFragment).list(R.id.list)
        assertTrue(events.rows().any { it.contains("Birchvale Bank Limited") })
    }

    @Test
    fun trainingMenuShowsOneTabPerCategoryWithItsCourses() {
        val main = openMenu(NewMenuManager.TRAINING_ID)
        val pager = pager(shown(main) as TrainingContainer)
        assertEquals(listOf("Basic", "Technical analysis"), titles(pager))
        val courses = main.page<TrainingFragment>().list(R.id.rvList)
        // Clicks the row whose text holds the course name, wherever that row sits in the list.
        courses.clickRow(courses.rows().indexOfFirst { it.contains("Share market basics") })

        // The course opens on its tabs, filled from the server's detail of that course.
        val detail = Robolectric.buildActivity(TrainingDetailActivity::class.java, startedFrom(main)).setup().get()
        assertEquals(listOf("Overview", "Syllabus", "Trainers", "Testimonials"), titles(pager(detail.page<TrainingDetailContainerFragment>())))
        val overview = detail.page<TrainingOverviewFragment>().requireView()
        assertEquals("Share market basics", overview.findViewById<TextView>(R.id.txtTrainingTitle).text.toString())
    }

    @Test
    fun aCourseListDetachedWhileItsRefreshRunsLoadsAgainWhenAttachedAgain() {
        val main = openMenu(NewMenuManager.TRAINING_ID)
        // pager() waits for the container's pages, and the also block waits for the course list to
        // fill before anything is detached.
        pager(shown(main))
        val courses = main.page<TrainingFragment>().also { it.list(R.id.rvList) }
        // The manager that holds the pager's pages, and so the one that can detach and attach a
        // page.
        val pages = courses.parentFragmentManager
        // The server holds the refresh's answer until the page is detached (as the pager does with a far page).
        synchronized(TestServer.start().store()) {
            // The refresh starts and the detach is committed at once, both inside the lock. The
            // page has therefore lost its view before the held answer can be sent.
            courses.onRefresh()
            pages.beginTransaction().detach(courses).commitNow()
        }
        // Waits until runningOlderApiCalls reports none, so the answer has reached the detached
        // page.
        waitUntil { runningOlderApiCalls() == 0 }
        // Attaching again gives the page a new view. list() then passes only if the new list
        // receives items again.
        pages.beginTransaction().attach(courses).commitNow()
        courses.list(R.id.rvList)
    }

    @Test
    fun registeringForACourseIsRefusedEmptyAndStoredForThatCourseWhenFilled() {
        val main = openMenu(NewMenuManager.TRAINING_ID)
        pager(shown(main))
        val courses = main.page<TrainingFragment>().list(R.id.rvList)
        courses.clickRow(courses.rows().indexOfFirst { it.contains("Share market basics") })
        val detail = Robolectric.buildActivity(TrainingDetailActivity::class.java, startedFrom(main)).setup().get()
        // The register button opens the registration dialog inside the detail activity.
        detail.page<TrainingOverviewFragment>().requireView().findViewById<Button>(R.id.btnRegister).performClick()
        val dialog = detail.page<com.pelvavia.dialogs.TrainingRegisterDialog>()
        val view = dialog.requireView()
        fun til(id: Int) = view.findViewById<com.google.android.material.textfield.TextInputLayout>(id)
        // Submitting the empty form must flag the name, phone and email fields and show the gender
        // error.
        view.findViewById<Button>(R.id.btnSubmit).performClick()
        assertTrue(listOf(R.id.tilName, R.id.tilPhone, R.id.tilEmail).all { til(it).error != null })
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.txtGenderError).visibility)
        assertTrue(dialog.childFragmentManager.fragments.isEmpty()) // no request under way
        til(R.id.tilName).editText!!.setText("Sita Gurung")
        til(R.id.tilPhone).editText!!.setText("9841000000")
        til(R.id.tilEmail).editText!!.setText("sita@example.com")
        // Spinner position 2 is stored as the app's female string, as checked below.
        view.findViewById<Spinner>(R.id.spGender).setSelection(2)
        view.findViewById<Button>(R.id.btnSubmit).performClick()
        // Reads the registrations stored under legacy, or an empty list while the array does not
        // exist yet.
        val stored = { content.getAsJsonObject("legacy").getAsJsonArray("trainingRegistrations")?.map { it.asJsonObject } ?: listOf() }
        waitUntil { stored().any { it["emailAddress"].asString == "sita@example.com" } }
        val registration = stored().last()
        // The last stored registration is this one, and it carries the id of the course that was
        // opened.
        assertEquals(11, registration["trainingId"].asInt)
        assertEquals(detail.getString(R.string.text_female), registration["gender"].asString)
        // After a successful submit the dialog closes itself, and a toast confirms the
        // registration.
        waitUntil { !dialog.isAdded }
        assertEquals("Your registration has been recorded.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aboutMenuShowsTheServersPage() {
        val main = openMenu(NewMenuManager.ABOUT_US_ID)
        val web = (shown(main) as AboutFragment).requireView().findViewById<WebView>(R.id.webview)
        // The page arrives through loadDataWithBaseURL, so the test checks the loaded data rather
        // than a URL.
        waitUntil { shadowOf(web).lastLoadDataWithBaseURL?.data?.contains("About us") == true }
    }

    @Test
    fun faqMenuListsQuestionsHighestIdFirstAndTheNextPageAtTheEndOfTheList() {
        val main = openMenu(NewMenuManager.FAQ_ID)
        val faqs = (shown(main) as FAQFragment).list(R.id.rvFaq)
        // The first page holds ten questions.
        waitUntil { faqs.adapter!!.itemCount == 10 }
        assertTrue(faqs.rows()[0].contains("Can I read saved articles offline?"))
        // Scrolling to its end asks for page 2, which is shown with page 1, highest id first.
        faqs.rows(400)
        // The 400-pixel layout makes the list shorter than its content, so the large scroll
        // reaches the end and asks for page 2.
        faqs.scrollBy(0, 100_000)
        // Twelve items in total, so page 2 adds two.
        waitUntil { faqs.adapter!!.itemCount == 12 }
        assertTrue(faqs.rows()[0].contains("How do I contact support?"))
    }

    @Test
    fun contactFormIsSentOnlyWhenFilledAndIsRecordedOnTheServer() {
        val main = openMenu(NewMenuManager.CONTACT_US)
        val view = (shown(main) as ContactUsFragment).requireView()
        // Each form field is a compound view, and its inner TextView has the id etMaterial.
        fun field(id: Int) = view.findViewById<View>(id).findViewById<TextView>(R.id.etMaterial)
        // Counts the stored contact messages, or 0 while the array does not exist yet.
        val messages = { content.getAsJsonObject("legacy").getAsJsonArray("contactMessages")?.size() ?: 0 }
        val before = messages()
        field(R.id.fletName).text = "Ram Shrestha"
        field(R.id.fletEmail).text = "ram@example.com"
        view.findViewById<Button>(R.id.btnSubmit).performClick()
        // A submit without a message sets an error on that field. The later check that the count
        // rose by exactly one shows this attempt stored nothing.
        assertTrue(field(R.id.fletMessage).error != null)
        field(R.id.fletMessage).text = "Please add more brokers."
        view.findViewById<Button>(R.id.btnSubmit).performClick()
        waitUntil { messages() == before + 1 }
        // After a successful send, the form clears, and the name field becomes empty.
        waitUntil { field(R.id.fletName).text.isEmpty() }
    }

    @Test
    fun anArticleTheServerDoesNotHaveShowsNoData() {
        // No newsType or redirect flag, and an id that matches no article.
        val intent = Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity::class.java).putExtra("id", 999999)
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
        val message = detail.findViewById<TextView>(R.id.txtErrorLoading)
        // The screen shows the app's no-data string in its error text view.
        waitUntil { message.text.toString() == detail.getString(R.string.no_data) }
    }
}
