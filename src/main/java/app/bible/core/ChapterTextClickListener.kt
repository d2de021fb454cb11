/*
 * Offers chapters 1 up to the fragment's chapter count in a dialog; the picked one goes through
 * showChapter and is loaded by LoadRangeVersesTask.
 */
package app.bible.core

import android.app.AlertDialog
import android.view.View
import app.bible.ui.LoadRangeVersesTask
import app.bible.util.VerseAdapter
import com.obtarel.xhosabible.VersesFragment
import kotlin.jvm.internal.Ref

/** Lets the user pick a chapter of the book from a list, then shows it. */
class ChapterTextClickListener(private val fragment: VersesFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Entry i reads i + 1, so picking index 0 shows chapter 1.
        val chapters = Array(fragment.getChapterCount()) { (it + 1).toString() }
        // The binding and adapter are read when an entry is picked, not when the dialog opens, so
        // the fragment must still have its view then.
        AlertDialog.Builder(fragment.requireContext())
            .setItems(chapters) { _, which ->
                val binding = fragment.binding!!
                val adapter = binding.recyclerView.adapter as VerseAdapter
                showChapter(fragment, binding, which + 1) {
                    LoadRangeVersesTask(fragment, Ref.IntRef().apply { element = it }, adapter).run()
                }
            }
            .show()
    }
}
