/*
 * Steps the Verses screen back one chapter through showChapter, which Next and the chapter picker
 * share. showChapter stores the new chapter on the fragment, writes it into the title, then loads
 * the verses in a coroutine tied to the fragment's view.
 */
package app.bible.core

import android.view.View
import androidx.lifecycle.coroutineScope
import app.bible.core.ui.FragmentVersesBinding
import app.bible.ui.LoadVersesTask
import app.bible.util.VerseAdapter
import com.obtarel.xhosabible.VersesFragment
import kotlinx.coroutines.launch

/** Shows the previous chapter; on chapter 1 nothing changes. */
class BackButtonClickListener(
    private val fragment: VersesFragment,
    private val binding: FragmentVersesBinding,
    private val adapter: VerseAdapter
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (fragment.chapter > 1) {
            showChapter(fragment, binding, fragment.chapter - 1) { LoadVersesTask(fragment, it, adapter).run() }
        }
    }
}

/** Makes [chapter] the fragment's chapter, shows it in the title and loads its verses with [load]. */
internal fun showChapter(
    fragment: VersesFragment,
    binding: FragmentVersesBinding,
    chapter: Int,
    load: suspend (Int) -> Unit
) {
    fragment.chapter = chapter
    // On chapter 3 a back click makes the title realName followed by " :2".
    binding.chapterTextView.text = "${fragment.realName} :$chapter"
    // The load runs on the view lifecycle's scope, so it is cancelled when the view is destroyed,
    // and fragment.chapter is already set before it starts.
    fragment.viewLifecycleOwner.lifecycle.coroutineScope.launch { load(chapter) }
}
