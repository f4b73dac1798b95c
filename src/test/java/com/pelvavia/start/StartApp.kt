/*
 * Drives one first launch under Robolectric and prints what it reaches. The splash screen is
 * built, its terms dialog is accepted, and the intent the splash then starts builds the grid
 * screen, whose login label and menu items are printed. Each step that shows up later than its
 * cause is polled with waitUntil, which runs the main looper until the condition holds or ten
 * seconds pass.
 */
package com.pelvavia.start

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvavia.R
import com.pelvavia.adapter.GridMenuRecyclerAdapter
import com.pelvavia.sections.menu.GridMenuActivity
import com.pelvavia.sections.splash.presentation.SplashActivity
import com.pelvavia.sections.termsandcondition.TermsAndConditionDialog
import com.pelvavia.testing.TestServer
import com.pelvavia.testing.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app in its host (README): Robolectric launches SplashActivity against the replacement
 * server, accepts the terms and prints what the home grid shows. Not a test of its own (no assertion);
 * run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    companion object {
        init {
            // Runs once, when the class loads and before any activity is built. An address already
            // set (for example with -Dpelvavia.apiUrl) is kept, and then no in-process server
            // starts.
            if (System.getProperty("pelvavia.apiUrl") == null) TestServer.start()
        }
    }

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { splash.supportFragmentManager.findFragmentByTag("TermsAndConditionDialog") != null }
        val terms = splash.supportFragmentManager.findFragmentByTag("TermsAndConditionDialog") as TermsAndConditionDialog
        waitUntil { terms.txtMessage.text.isNotEmpty() }
        println("Terms: " + terms.txtMessage.text.lines().first())
        terms.requireView().findViewById<TextView>(R.id.btnOk).performClick()
        // Peeking only checks that the splash has started something; nextStartedActivity then
        // takes that intent, so the grid is built with the extras the splash passed.
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val grid = Robolectric.buildActivity(GridMenuActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val adapter = grid.findViewById<RecyclerView>(R.id.rvGridMenuList).adapter as GridMenuRecyclerAdapter
        println("Home grid (" + grid.findViewById<TextView>(R.id.txtLogin).text + "):")
        adapter.dataList.forEach { println("  [" + it.id + "] " + it.name) }
    }
}
