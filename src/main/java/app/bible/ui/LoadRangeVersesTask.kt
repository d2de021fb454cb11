package app.bible.ui

import app.bible.util.VerseAdapter
import com.obtarel.xhosabible.VersesFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads verses into the adapter asynchronously
 *
 * @param fragment The VersesFragment instance
 * @param chapterHolder Holder of the chapter
 * @param adapter VerseAdapter instance
 */
internal class LoadRangeVersesTask(
    private val fragment: VersesFragment,
    private val chapterHolder: Ref.IntRef,
    private val adapter: VerseAdapter
) {
    suspend fun run() {
        val viewModel = VersesFragment.getViewModel(fragment)
        val bookId = VersesFragment.getBookId(fragment)
        // The chapter is read from the holder once, when run starts. Later writes to the holder
        // do not change this query.
        val verses = viewModel.bookRepository.getVerses(bookId, chapterHolder.element)
        verses.collect(RangeVersesCollector(adapter))
    }

    class RangeVersesCollector(
        private val adapter: VerseAdapter
    ) : FlowCollector<List<VerseItem>> {
        override suspend fun emit(value: List<VerseItem>) {
            // Unlike VersesCollector, this only updates the adapter and leaves the interstitial ad
            // alone.
            adapter.updateVerses(value)
        }
    }
}
