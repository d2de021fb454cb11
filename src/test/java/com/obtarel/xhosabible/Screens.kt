/*
 * Drives the app for Robolectric tests. Every action runs the main looper afterwards, so
 * navigation, dialogs and layouts settle before the test reads the screen. screen finds the
 * current destination fragment, and texts lays a view out at a fixed size and walks it for visible
 * text.
 */
package com.obtarel.xhosabible

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** Test helpers: start MainActivity as Android does, act as a user and read what is on screen. */
fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

/** Runs what the main looper holds, frames included. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

/**
 * Opens the app's SharedPreferences file of this name in private mode.
 */
fun prefs(name: String): SharedPreferences =
    RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)

/** The fragment the navigation graph shows now. */
fun MainActivity.screen(): Fragment {
    idle()
    val host = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    // NavHostFragment makes its current destination the primary navigation fragment; the !! fails
    // the test if there is none.
    return host.childFragmentManager.primaryNavigationFragment!!
}

/** Picks an options menu item, as a user does from the action bar. */
fun MainActivity.menu(itemId: Int) {
    shadowOf(this).clickMenuItem(itemId)
    idle()
}

fun MainActivity.back() {
    // Goes through the dispatcher, so enabled callbacks such as the rating prompt see the back
    // press first.
    onBackPressedDispatcher.onBackPressed()
    idle()
}

fun MainActivity.click(viewId: Int) {
    screen().requireView().findViewById<View>(viewId).performClick()
    idle()
}

/** Picks entry [index] of the list dialog on screen. */
fun chooseFromDialog(index: Int) {
    // Only the most recently shown AlertDialog is used.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).clickOnItem(index)
    idle()
}

/** Opens Verses at Genesis 1, as a user does from Welcome's Old Testament button. */
fun openGenesis(activity: MainActivity = startApp()): VersesFragment {
    activity.click(R.id.oldTestament)
    // Entry 0 of the Old Testament list is book 1.
    chooseFromDialog(0)
    return activity.screen() as VersesFragment
}

/** Taps the verse at [position] of the list [listId] on screen. */
fun MainActivity.tapVerse(position: Int, listId: Int = R.id.recyclerView) {
    val list = screen().requireView().findViewById<RecyclerView>(listId)
    // Laying the list out first creates its view holders; without this, the lookup below finds
    // none.
    texts(list)
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    idle()
}

/** The texts of the visible text views under [view], after a layout pass. */
fun texts(view: View): List<String> {
    idle()
    // Measures the view at exactly 480 by 2000 pixels, whatever size it asks for.
    view.measure(
        View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)
    )
    view.layout(0, 0, 480, 2000)
    return visibleTexts(view)
}

private fun visibleTexts(view: View): List<String> = when {
    // A view that is not VISIBLE hides its whole subtree. TextView is tested before ViewGroup, and
    // buttons and edit fields count as TextViews.
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}
