package com.obtarel.xhosabible

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Test helpers: start MainActivity as Android does and read what is on screen. */
fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The fragment the navigation graph shows now. */
fun MainActivity.screen(): Fragment {
    idle()
    val host = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    return host.childFragmentManager.primaryNavigationFragment!!
}

/** Picks an options menu item, as a user does from the action bar. */
fun MainActivity.menu(itemId: Int) {
    shadowOf(this).clickMenuItem(itemId)
    idle()
}

/** The texts of the visible text views under [view], after a layout pass. */
fun texts(view: View): List<String> {
    idle()
    view.measure(
        View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)
    )
    view.layout(0, 0, 480, 2000)
    if (view.visibility != View.VISIBLE) return emptyList()
    if (view is TextView) return listOf(view.text.toString())
    if (view !is ViewGroup) return emptyList()
    return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
}
