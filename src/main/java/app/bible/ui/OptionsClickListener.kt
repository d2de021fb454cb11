/*
 * Steps the verse language option on the settings screen. The value lives in
 * BibleUtils.showOption, which VerseAdapter reads whenever it binds a row.
 */
package app.bible.ui

import android.content.SharedPreferences
import android.view.View
import app.bible.util.BibleUtils
import com.obtarel.xhosabible.SettingsFragment

/**
 * Moves the language option on: both, then isiXhosa only (1), then English only (2), then both
 * (3) again. Stores it as "showOption" and shows it on the options label.
 */
class OptionsClickListener(
    private val fragment: SettingsFragment,
    private val sh: SharedPreferences
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any value other than 1 or 2, such as an unset 0, moves to 1.
        BibleUtils.showOption = when (BibleUtils.showOption) {
            1 -> 2
            2 -> 3
            else -> 1
        }
        sh.edit().putInt("showOption", BibleUtils.showOption).apply()
        // The label follows the same three cases that VerseAdapter uses for the verse text.
        fragment.binding.options.text = when (BibleUtils.showOption) {
            1 -> "Show: IsiXhosa only"
            2 -> "Show: English Only"
            else -> "Show: English +IsiXhosa"
        }
    }
}
