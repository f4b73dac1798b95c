/*
 * Exercises full-screen ads against the replacement server that Net.start() launches once for the
 * class. fetchAds runs the FetchAd use case for AdType.FULL_SCREEN to completion and unwraps its
 * last emitted state as a Success. To make the time window match whatever hour the tests run, they
 * either edit the server's stored "start" data in place and restore it in a finally block, or
 * widen the fetched Ad's window locally. Screens are driven through Robolectric, and started
 * activities are read back from the shadows.
 */
package com.pelvavia.background

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelvavia.R
import com.pelvavia.model.Ad
import com.pelvavia.helper.NewMenuManager
import com.pelvavia.model.AdType
import com.pelvavia.sections.ad.AdFullScreenActivity
import com.pelvavia.sections.ad.AdUtils
import com.pelvavia.sections.ad.FetchAd
import com.pelvavia.sections.main.MainActivity
import com.pelvavia.sections.menu.GridMenuActivity
import com.pelvavia.server.ReplacementServer
import com.pelvavia.testing.waitUntil
import com.pelvavia.utility.Success
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start-up ad from the server, its window and frequency checks, and its screen; the footer ad under the menu screens. */
@RunWith(RobolectricTestRunner::class)
class FullScreenAdJobTest {
    companion object {
        private lateinit var server: ReplacementServer

        @BeforeClass @JvmStatic
        fun start() {
            server = Net.start()
        }
    }

    /**
     * The flow is collected to its end with toList and only the final state counts. The cast fails
     * the test if that state is not a Success.
     */
    private fun fetchAds(): List<Ad> = runBlocking {
        val states = FetchAd(Net.service(RuntimeEnvironment.getApplication())).invoke(AdType.FULL_SCREEN).toList()
        (states.last() as Success<List<Ad>>).invoke()
    }

    @Test
    fun theGridShowsTheStartAdFromTheServer() {
        // The first advert of the stored "start" part is a live JSON object. Changes to it are
        // served and seen by later tests until the finally block puts the old values back.
        val ad = server.store().part("start").getAsJsonArray("adverts")[0].asJsonObject
        val from = ad["effectiveFromTime"]; val to = ad["effectiveToTime"]
        // Widening the window to the whole day lets the ad qualify at any time the test runs. The
        // previous values were kept just above for restoring.
        ad.addProperty("effectiveFromTime", "00:00"); ad.addProperty("effectiveToTime", "23:59")
        try {
            val app = RuntimeEnvironment.getApplication()
            val grid = Robolectric.buildActivity(GridMenuActivity::class.java, Intent(app, GridMenuActivity::class.java)).setup().get()
            val started = mutableListOf<Intent>() // other starts (e.g. a link opened by an earlier test's screen) may come first
            fun adScreen() = started.firstOrNull { it.component?.className == AdFullScreenActivity::class.java.name }
            // nextStartedActivity removes what it returns, so each poll drains every started
            // intent into the list. generateSequence stops at the first null.
            waitUntil { generateSequence { shadowOf(grid).nextStartedActivity }.forEach { started += it }; adScreen() != null }
            val shown = adScreen()!!
            // The ad handed to the ad screen in its NEW_AD extra must be the server's ad with id
            // 1.
            assertEquals(1, shown.getParcelableExtra<Ad>(AdFullScreenActivity.NEW_AD)!!.id)
        } finally {
            ad.add("effectiveFromTime", from); ad.add("effectiveToTime", to)
        }
    }

    @Test
    fun onlyTheAdInItsWindowComesAndIsShownOnceWithinItsRepeatHours() {
        val ads = fetchAds()
        // Of the server's full-screen ads, only the one with id 1 comes back.
        assertEquals(listOf(1), ads.map { it.id })
        val ad = ads[0].apply { effectiveTimeStart = "00:00"; effectiveTimeEnd = "23:59" }
        val app = RuntimeEnvironment.getApplication()
        // Two calls with true as the third argument both return true. After them, the first call
        // without the flag returns true and the next returns false, so without the flag the ad
        // shows once within its repeat hours.
        assertTrue(AdUtils().displayPage(ad, app, true))
        assertTrue(AdUtils().displayPage(ad, app, true))
        assertTrue(AdUtils().displayPage(ad, app))
        assertFalse(AdUtils().displayPage(ad, app))
    }

    @Test
    fun theAdScreenCountsDownAndItsImageOpensTheLink() {
        val ad = fetchAds()[0].apply { effectiveTimeStart = "00:00"; effectiveTimeEnd = "23:59" }
        val intent = Intent(RuntimeEnvironment.getApplication(), AdFullScreenActivity::class.java)
            .putExtra(AdFullScreenActivity.NEW_AD, ad)
        val screen = Robolectric.buildActivity(AdFullScreenActivity::class.java, intent).setup()
        val activity = screen.get()
        // Right after setup, the timer text reads five seconds.
        assertEquals("5 seconds remaining", activity.findViewById<TextView>(R.id.txtAdTimer).text.toString())
        waitUntil { activity.findViewById<ImageView>(R.id.ivAd).drawable != null } // the ad's image from the server; the screen closes if it fails
        activity.findViewById<android.view.View>(R.id.ivAd).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(ad.adLink, opened.dataString)
        // Pausing and resuming stands for coming back from the opened link. The activity must not
        // be finishing afterwards.
        screen.pause().resume() // back from the link, the ad stays up
        assertFalse(activity.isFinishing)
        screen.destroy()
    }

    @Test
    fun aMenuScreenShowsTheServersFooterAdWhoseTapOpensItsLink() {
        // The expected link is the stored advert whose adSlotId is 4, the footer slot this test
        // looks up.
        val link = server.store().part("start").getAsJsonArray("adverts").map { it.asJsonObject }
            .first { it["adSlotId"].asInt == 4 }["adLink"].asString
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("redirectToSelectedMenuOption", NewMenuManager.ABOUT_US_ID)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val footer = main.findViewById<ImageView>(R.id.ivFooterAd)
        // Both visibility and a loaded drawable are waited for before the tap.
        waitUntil { footer.visibility == View.VISIBLE && footer.drawable != null }
        footer.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // Tapping the footer starts an ACTION_VIEW intent whose data is exactly the stored link.
        assertEquals(link, opened.dataString)
    }
}
