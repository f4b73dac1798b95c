/*
 * Robolectric tests of the start flow against the in-process server. Accepting the terms leads to
 * the grid, and its live-trading item opens MainActivity on that fragment. An unreachable address
 * shows the dialog's loading error, and declining the terms finishes the splash. Each test builds
 * its activities from the intents the previous screen started, and polls with waitUntil for
 * changes that arrive asynchronously.
 */
package com.pelvavia.start

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvavia.R
import com.pelvavia.adapter.GridMenuRecyclerAdapter
import com.pelvavia.helper.NewMenuManager
import com.pelvavia.sections.liveTrading.presentation.LiveTradingFragment
import com.pelvavia.sections.main.MainActivity
import com.pelvavia.sections.menu.GridMenuActivity
import com.pelvavia.sections.splash.presentation.SplashActivity
import com.pelvavia.sections.termsandcondition.TermsAndConditionDialog
import com.pelvavia.testing.TestServer
import com.pelvavia.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartJobTest {
    companion object {
        init {
            // Unlike StartApp, this always starts the server. TestServer.start sets
            // pelvavia.apiUrl and pelvavia.domain only on its first call in the JVM, so a later
            // call keeps the same server.
            TestServer.start()
        }
    }

    private fun termsDialog(splash: SplashActivity): TermsAndConditionDialog {
        waitUntil { splash.supportFragmentManager.findFragmentByTag("TermsAndConditionDialog") != null }
        return splash.supportFragmentManager.findFragmentByTag("TermsAndConditionDialog") as TermsAndConditionDialog
    }

    @Test
    fun firstLaunchAcceptsTermsAndReachesTheGridWhoseItemOpensItsScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = termsDialog(splash)
        waitUntil { dialog.txtMessage.text.isNotEmpty() }
        dialog.requireView().findViewById<TextView>(R.id.btnOk).performClick()

        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val toGrid = shadowOf(splash).nextStartedActivity
        assertEquals(GridMenuActivity::class.java.name, toGrid.component!!.className)

        val grid = Robolectric.buildActivity(GridMenuActivity::class.java, toGrid).setup().get()
        val list = grid.findViewById<RecyclerView>(R.id.rvGridMenuList)
        val adapter = list.adapter as GridMenuRecyclerAdapter
        val titles = adapter.dataList.map { it.name }
        assertTrue(titles.contains(grid.getString(R.string.title_live_trading)))
        val liveTrading = titles.indexOf(grid.getString(R.string.title_live_trading))
        // RecyclerView creates rows only when it is laid out, so the list is given a 1080x4000
        // area first. Without it, findViewHolderForAdapterPosition returns null and the !! throws,
        // and iconTexts finds no rows. The same happens to any item that falls below 4000 px.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // Only laid-out rows are counted. Equality with titles.size therefore needs every item to
        // be on screen and to show an icon text of exactly one character.
        assertEquals(titles.size, iconTexts(list, R.id.fiMenuIcon).count { it.length == 1 })
        list.findViewHolderForAdapterPosition(liveTrading)!!.itemView.performClick()

        val toMain = shadowOf(grid).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        // The grid passes the chosen menu id in this extra. The default of -1 makes a missing
        // extra fail the comparison instead of passing silently.
        assertEquals(NewMenuManager.LIVE_TRADING_ID, toMain.getIntExtra("redirectToSelectedMenuOption", -1))
        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.mainContainer) != null }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.mainContainer) is LiveTradingFragment)

        val side = main.findViewById<RecyclerView>(R.id.rvMenuList)
        // The height of 20000 lets every side-menu row be laid out, so the count can match the
        // adapter's itemCount.
        side.measure(0, 0); side.layout(0, 0, 1080, 20000)
        assertEquals(side.adapter!!.itemCount, iconTexts(side, R.id.fiMenuItem).count { it.length == 1 })
    }

    /** The text of the icon view [id] in each laid-out row of [list]. */
    private fun iconTexts(list: RecyclerView, id: Int) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(id).text.toString()
    }

    @Test
    fun serverDownShowsTheTermsLoadingError() {
        val apiUrl = System.getProperty("pelvavia.apiUrl")
        // Points the app at port 9 on loopback, where the test expects no server to answer. The
        // splash's terms request then ends in the error layout.
        System.setProperty("pelvavia.apiUrl", "http://127.0.0.1:9/api/")
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val dialog = termsDialog(splash)
            val error = dialog.requireView().findViewById<TextView>(R.id.txtErrorLoading)
            waitUntil { dialog.requireView().findViewById<android.view.View>(R.id.layoutErrorLoading).visibility == android.view.View.VISIBLE }
            assertTrue(error.text.isNotEmpty())
            assertTrue(dialog.txtMessage.text.isEmpty())
        } finally {
            // Restores the address so later tests in the same JVM reach the test server. apiUrl is
            // non-null here because the companion init set it, and System.setProperty throws on a
            // null value.
            System.setProperty("pelvavia.apiUrl", apiUrl)
        }
    }

    @Test
    fun decliningTheTermsClosesTheApp() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        termsDialog(splash).requireView().findViewById<TextView>(R.id.btnNotsure).performClick()
        // This is checked straight after the click with no waitUntil, so it passes only if the
        // click calls finish() before returning.
        assertTrue(splash.isFinishing)
    }
}
