/*
 * Walks the app by simulated touch from its first launch under Robolectric with native graphics.
 * It goes splash terms, then each home grid entry, the side menu, toolbar items and a list row,
 * then login and sign-up. Touches are real MotionEvents sent to a window's root view, so a view
 * reachable only in code does not count as reached. Each started intent is taken from the shadow
 * of the activity that started it and built into the next activity by hand. After each step,
 * settle lets loads run. assertControlsShow then checks that controls and worded texts have a size
 * and lie in the window, unless they sit inside a scrolling view.
 */
package com.pelvavia.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.pelvavia.R
import com.pelvavia.adapter.GridMenuRecyclerAdapter
import com.pelvavia.sections.login.LoginActivity
import com.pelvavia.sections.main.MainActivity
import com.pelvavia.sections.menu.GridMenuActivity
import com.pelvavia.sections.signup.CreateNewAccountActivity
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Walks the app by touch on a phone of 360 x 740 dp: the terms on first launch, each screen of the
 * home grid, the side menu and the login screen. On each, every control and every text with words
 * has a size and lies on the screen (or in a list or scrolling view).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class PhoneWalkTest {
    companion object {
        /**
         * The init block starts the server when the class loads; the returned server is not kept.
         */
        init {
            TestServer.start()
        }
    }

    @Test
    fun everyScreenFromTheStartShowsItsControlsOnThePhone() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // On a first launch the splash shows the terms dialog under this tag.
        waitUntil { splash.supportFragmentManager.findFragmentByTag("TermsAndConditionDialog") != null }
        val terms = splash.supportFragmentManager.findFragmentByTag("TermsAndConditionDialog") as TermsAndConditionDialog
        // Waits for the terms text to load before checking the layout.
        waitUntil { terms.txtMessage.text.isNotEmpty() }
        assertControlsShow("terms", terms.dialog!!.window!!.decorView)
        tap(terms.requireView().findViewById(R.id.btnOk))
        // The OK tap has to make the splash start another activity.
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }

        // That intent is built as GridMenuActivity, carrying the splash's extras.
        val grid = Robolectric.buildActivity(GridMenuActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        assertControlsShow("home grid", grid.window.decorView)
        val list = grid.findViewById<RecyclerView>(R.id.rvGridMenuList)
        // The adapter's dataList gives both the item count and each item's name for messages.
        val items = (list.adapter as GridMenuRecyclerAdapter).dataList
        for ((i, item) in items.withIndex()) {
            // Scrolls so row i is bound and on screen before the tap is aimed at its centre.
            list.scrollToPosition(i)
            settle()
            tap(list.findViewHolderForAdapterPosition(i)!!.itemView)
            // Takes the started intent. If the tap started nothing, this is null and the assertion
            // names the item.
            val toMain = shadowOf(grid).nextStartedActivity
            assertEquals("${item.name} is not reached by a touch", MainActivity::class.java.name, toMain?.component?.className)
            val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
            // Waits until MainActivity's container fragment has a view, then lets it settle.
            waitUntil { main.supportFragmentManager.findFragmentById(R.id.mainContainer)?.view != null }
            settle()
            assertControlsShow(item.name, main.window.decorView)
            if (i == 0) {
                val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
                // The toolbar's first ImageButton child is the button tapped to open the drawer.
                tap((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton })
                settle()
                // The drawer slides as it is drawn.
                main.window.decorView.draw(Canvas(Bitmap.createBitmap(360, 740, Bitmap.Config.ARGB_8888)))
                settle()
                // The drawer counts as reached only if menuContainer is open after the tap and the
                // draw.
                assertTrue("the side menu is not reached by a touch", main.findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(main.findViewById<View>(R.id.menuContainer)))
                assertControlsShow("side menu", main.findViewById(R.id.menuContainer))
                // Closes the drawer so it does not cover the toolbar taps that follow.
                main.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
            }
            tapToolbarItemsAndARow(item.name, main)
            // Finishes this MainActivity before the next grid item builds its own.
            main.finish()
        }

        // The login link is tapped like the others, and it must start LoginActivity.
        tap(grid.txtLogin)
        val toLogin = shadowOf(grid).nextStartedActivity
        assertEquals("login is not reached by a touch", LoginActivity::class.java.name, toLogin?.component?.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        settle()
        assertControlsShow("login", login.window.decorView)
        // From login, the create-account button must start CreateNewAccountActivity.
        tap(login.findViewById(R.id.btnCreateAccount))
        val toSignUp = shadowOf(login).nextStartedActivity
        assertEquals("sign-up is not reached by a touch", CreateNewAccountActivity::class.java.name, toSignUp?.component?.className)
        val signUp = Robolectric.buildActivity(CreateNewAccountActivity::class.java, toSignUp).setup().get()
        settle()
        assertControlsShow("sign-up", signUp.window.decorView)
    }

    /** Taps each word of [main]'s toolbar, then the first row of its list, and checks what each opens. */
    private fun tapToolbarItemsAndARow(screen: String, main: MainActivity) {
        val bar = main.findViewById<Toolbar>(R.id.toolbar)
        // Takes the TextViews inside the toolbar's ActionMenuView children, which are the action
        // items shown in the bar.
        val words = (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<ActionMenuView>()
            .flatMap { menu -> (0 until menu.childCount).map { menu.getChildAt(it) } }.filterIsInstance<TextView>()
        words.forEach { tapAndCheck("$screen > ${it.text}", main, it) }
        val list = firstList(main.findViewById(R.id.mainContainer))
        // Taps the first laid-out row of the first shown list in the container, if there is one.
        if (list != null) tapAndCheck("$screen > a row", main, list.getChildAt(0))
    }

    /** The first list shown under [view] with a row laid out. */
    private fun firstList(view: View): RecyclerView? = when {
        // A view that is not VISIBLE hides its whole subtree, so the search stops there.
        view.visibility != View.VISIBLE -> null
        // A RecyclerView with no laid-out child is skipped, and the search goes on elsewhere.
        view is RecyclerView -> if (view.childCount > 0) view else null
        // Depth-first, in child order, returning the first match.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstList(view.getChildAt(it)) }
        else -> null
    }

    /** Taps [view] and checks the screen or dialog that opens, or [main] itself; then goes back. */
    private fun tapAndCheck(name: String, main: MainActivity, view: View) {
        // Counts the fragments before the tap, so drop(before) finds only the fragments the tap
        // added.
        val before = main.supportFragmentManager.fragments.size
        tap(view)
        settle()
        // nextStartedActivity takes the intent, so it is not seen again by a later tap.
        val opened = shadowOf(main).nextStartedActivity
        val dialog = main.supportFragmentManager.fragments.drop(before).filterIsInstance<DialogFragment>().firstOrNull()
        when {
            // A started activity wins over a dialog. That activity is built, checked and then
            // finished.
            opened?.component != null -> {
                @Suppress("UNCHECKED_CAST")
                val next = Robolectric.buildActivity(Class.forName(opened.component!!.className) as Class<Activity>, opened).setup().get()
                settle()
                assertControlsShow(name, next.window.decorView)
                next.finish()
            }
            // Otherwise, a dialog fragment the tap added is checked in its own window and then
            // dismissed.
            dialog?.dialog != null -> {
                assertControlsShow(name, dialog.dialog!!.window!!.decorView)
                dialog.dismiss()
            }
            else -> assertControlsShow(name, main.window.decorView)
        }
        // Lets the back-out finish before the next tap.
        settle()
    }

    /** Lets the screen load and lay out for a second. */
    private fun settle() {
        // Twenty rounds of 50 ms of main looper time make one second of screen time. The 10 ms of
        // real sleep in each round gives other threads time to post their results.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** A finger's tap at the middle of [view] where it shows, sent to its window. */
    private fun tap(view: View) {
        // getLocationInWindow gives the view's top-left corner in window coordinates. Adding half
        // its width and height gives the centre.
        val at = IntArray(2)
        view.getLocationInWindow(at)
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        // Sent to the root view, so the window's hit testing decides which view gets the touch. A
        // view covering this point takes it instead.
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // The release comes 50 ms after the press, at the same point, so it counts as a tap and
        // not a long press.
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Runs the click and whatever it posts before the caller looks at the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Each control shown under [root] (a view with a click listener, a field, a spinner, a list or
     * scrolling view that holds something) and each text with words is larger than 0 px and inside
     * the window, unless it is in a scrolling view.
     */
    private fun assertControlsShow(screen: String, root: View) {
        // The window's root view sets the bounds every view is checked against.
        val window = root.rootView
        fun check(view: View, scrolled: Boolean) {
            // A view that is not VISIBLE is skipped together with everything under it.
            if (view.visibility != View.VISIBLE) return
            val scrolls = view is ScrollView || view is NestedScrollView || view is HorizontalScrollView ||
                view is RecyclerView || view is AbsListView || view is ViewPager
            // A view is checked if it is a scrolling container with children, has a click
            // listener, or is an EditText, a Spinner or a TextView with non-blank text.
            if (scrolls && view is ViewGroup && view.childCount > 0 || view.hasOnClickListeners() || view is EditText || view is Spinner || (view is TextView && view.text.isNotBlank())) {
                // Builds the failure message from the class name, any text, and the resource entry
                // name when the id is above 0x7f000000.
                val name = view.javaClass.simpleName + ((view as? TextView)?.text?.let { " \"$it\"" } ?: "") +
                    if (view.id > 0x7f000000) " " + view.resources.getResourceEntryName(view.id) else ""
                val at = IntArray(2)
                view.getLocationInWindow(at)
                assertTrue("$screen: $name is 0 px", view.width > 0 && view.height > 0)
                // The right and bottom edges may go 1 px past the window. Anything inside a
                // scrolling view is exempt from this check, but not from the size check.
                assertTrue(
                    "$screen: $name is off the screen", scrolled || at[0] >= 0 && at[1] >= 0 &&
                        at[0] + view.width <= window.width + 1 && at[1] + view.height <= window.height + 1
                )
            }
            // Children inherit the scrolled flag once any ancestor scrolls.
            if (view is ViewGroup) (0 until view.childCount).forEach { check(view.getChildAt(it), scrolled || scrolls) }
        }
        check(root, false)
    }
}
