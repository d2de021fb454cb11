/*
 * Builds the book picker behind the Old and New Testament buttons. A click lists the isiXhosa
 * names of the books in the range, and choosing one navigates from Welcome to Verses with that
 * book at chapter 1. The two subclasses only fix the range, 1..39 or 40..66.
 */
package app.bible

import android.app.AlertDialog
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import app.bible.util.BibleUtils
import com.obtarel.xhosabible.R

/** Lets the user choose one of [books], then opens Verses at its chapter 1. */
open class TestamentClickListener(
    private val fragment: Fragment,
    private val view: View,
    private val books: IntRange
) : View.OnClickListener {
    override fun onClick(button: View) {
        // Names are kept in range order, so list index which maps back to book books.first +
        // which: for the New Testament, index 0 gives book 40.
        val names = books.map { BibleUtils.getBookNameXhosa(it) }.toTypedArray()
        AlertDialog.Builder(fragment.requireContext())
            .setItems(names) { _, which ->
                Navigation.findNavController(view).navigate(
                    R.id.action_welcomeFragment_to_versesFragment,
                    bundleOf("realName" to names[which], "bookName" to books.first + which, "chapter" to 1)
                )
            }
            .show()
    }
}

class OldTestamentClickListener(fragment: Fragment, view: View) : TestamentClickListener(fragment, view, 1..39)

class NewTestamentClickListener(fragment: Fragment, view: View) : TestamentClickListener(fragment, view, 40..66)
