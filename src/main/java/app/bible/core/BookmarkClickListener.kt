/*
 * Stores a bookmark for one verse, then shows a short toast with its text. The book is read from
 * the fragment at click time, while chapter, verse number and text are fixed when the listener is
 * built.
 */
package app.bible.core

import android.view.View
import android.widget.Toast
import com.obtarel.xhosabible.VersesFragment

/** Saves one verse of the fragment's book as a bookmark. */
class BookmarkClickListener(
    private val fragment: VersesFragment,
    private val chapter: Int,
    private val verseNumber: Int,
    private val text: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        VersesFragment.getViewModel(fragment).bookRepository
            .addBookmark(VersesFragment.getBookId(fragment), chapter, verseNumber)
        Toast.makeText(fragment.context, "Bookmarked: $text", Toast.LENGTH_SHORT).show()
    }
}
