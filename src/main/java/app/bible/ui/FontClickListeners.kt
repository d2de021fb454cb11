/*
 * Applies a font choice from the settings radio buttons. Each ButtonNClickListener only fixes
 * number N. The shared onClick puts that number, and the face built by WelcomeFragment.typefaceOf,
 * into BibleUtils, where VerseAdapter reads them on its next bind, and then saves the number.
 */
package app.bible.ui

import android.content.SharedPreferences
import android.view.View
import androidx.fragment.app.Fragment
import app.bible.util.BibleUtils
import com.obtarel.xhosabible.WelcomeFragment

/**
 * Chooses font [number] (1 to 18): sets it and its face in BibleUtils and stores it as
 * "typefaceno". Faces 1 to 13 are font files read through [fragment]'s assets; 14 to 18 are
 * system faces and need no fragment.
 */
open class FontClickListener(
    private val sh: SharedPreferences,
    private val number: Int,
    private val fragment: Fragment?
) : View.OnClickListener {
    /**
     * Rows already drawn keep their old face until they are bound again, because nothing here
     * refreshes them.
     */
    override fun onClick(view: View) {
        BibleUtils.typefaceNo = number
        // requireContext throws if the fragment is not attached at click time; when there is no
        // fragment, null assets are passed.
        BibleUtils.typeface = WelcomeFragment.typefaceOf(number, fragment?.requireContext()?.assets)
        // apply() updates the in-memory value at once and writes it to disk in the background.
        sh.edit().putInt("typefaceno", number).apply()
    }
}

/**
 * This one takes its arguments as (fragment, sh), while the others take (sh, fragment).
 */
class Button1ClickListener(fragment: Fragment, sh: SharedPreferences) : FontClickListener(sh, 1, fragment)
class Button2ClickListener(sh: SharedPreferences, fragment: Fragment) : FontClickListener(sh, 2, fragment)
class Button3ClickListener(sh: SharedPreferences, fragment: Fragment) : FontClickListener(sh, 3, fragment)
class Button4ClickListener(sh: SharedPreferences, fragment: Fragment) : FontClickListener(sh, 4, fragment)
class Button5ClickListener(sh: SharedPreferences, fragment: Fragment) : FontClickListener(sh, 5, fragment)
class Button6ClickListener(sh: SharedPreferences, fragment: Fragment) : FontClickListener(sh, 6, fragment)
class Button7ClickListener(sh: SharedPreferences, fragment: Fragment) : FontClickListener(sh, 7, fragment)
class Button8ClickListener(sh: SharedPreferences, fragment: Fragment) : FontClickListener(sh, 8, fragment)
class Button9ClickListener(sh: SharedPreferences, fragment: Fragment) : FontClickListener(sh, 9, fragment)
class Button10ClickListener(sh: SharedPreferences, fragment: Fragment) : FontClickListener(sh, 10, fragment)
class Button11ClickListener(sh: SharedPreferences, fragment: Fragment) : FontClickListener(sh, 11, fragment)
class Button12ClickListener(sh: SharedPreferences, fragment: Fragment) : FontClickListener(sh, 12, fragment)
class Button13ClickListener(sh: SharedPreferences, fragment: Fragment) : FontClickListener(sh, 13, fragment)
/**
 * Faces 14 to 18 take no fragment, so their listeners hold no reference to one.
 */
class Button14ClickListener(sh: SharedPreferences) : FontClickListener(sh, 14, null)
class Button15ClickListener(sh: SharedPreferences) : FontClickListener(sh, 15, null)
class Button16ClickListener(sh: SharedPreferences) : FontClickListener(sh, 16, null)
class Button17ClickListener(sh: SharedPreferences) : FontClickListener(sh, 17, null)
class Button18ClickListener(sh: SharedPreferences) : FontClickListener(sh, 18, null)
