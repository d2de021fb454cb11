/*
 * Steps the Verses screen on one chapter through the shared showChapter, loading with
 * LoadVersesTask as the back button does.
 */
package app.bible.core

import android.view.View
import app.bible.core.ui.FragmentVersesBinding
import app.bible.ui.LoadVersesTask
import app.bible.util.VerseAdapter
import com.obtarel.xhosabible.VersesFragment

/** Shows the next chapter; on the book's last chapter nothing changes. */
class NextButtonClickListener(
    private val fragment: VersesFragment,
    private val binding: FragmentVersesBinding,
    private val adapter: VerseAdapter
) : View.OnClickListener {
    override fun onClick(view: View) {
        // In a book of 50 chapters, a click on chapter 49 shows 50, and a click on 50 does
        // nothing.
        if (fragment.chapter < fragment.getChapterCount()) {
            showChapter(fragment, binding, fragment.chapter + 1) { LoadVersesTask(fragment, it, adapter).run() }
        }
    }
}
