/*
 * Launches the main screen with an extra that redirects it to the index menu option. It waits
 * until the index fragment fills the main container and Firebase reports that fragment's screen
 * name. It then checks that the application's default Tracker holds a hit for the toolbar's title.
 * The companion object's initializer starts TestServer once, when the class is first loaded,
 * before any test runs.
 */
package com.pelvavia.background

import android.content.Intent
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.app.PelvaViaApplication
import com.pelvavia.helper.NewMenuManager
import com.pelvavia.sections.index_subindex.presentation.IndexInfoFragment
import com.pelvavia.sections.main.MainActivity
import com.pelvavia.testing.TestServer
import com.pelvavia.testing.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A screen's visit is recorded by both analytics, with nothing sent over the network. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsJobTest {
    companion object {
        init {
            TestServer.start()
        }
    }

    @Test
    fun openingTheIndexScreenRecordsItsVisit() {
        val app = RuntimeEnvironment.getApplication()
        // The extra carries NewMenuManager.INDEX_ID, the menu option whose fragment MainActivity
        // is expected to put in its main container.
        val intent = Intent(app, MainActivity::class.java).putExtra("redirectToSelectedMenuOption", NewMenuManager.INDEX_ID)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // waitUntil polls until its condition holds. The attached fragment and the reported screen
        // name are waited for one after the other.
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.mainContainer) is IndexInfoFragment }
        waitUntil { FirebaseAnalytics.getInstance(app).currentScreen == "Info Index Fragment" }
        val tracker: Tracker = (app as PelvaViaApplication).defaultTracker
        // Any recorded hit may match, not only the last. Its "&cd" entry is compared with the
        // title MainActivity shows in its toolbar.
        assertTrue(tracker.hits.any { it["&cd"] == main.geToolbarTitle() })
    }
}
