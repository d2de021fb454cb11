package app.bible.ui

import app.bible.util.BibleUtils
import app.bible.util.VerseAdapter
import com.obtarel.xhosabible.VersesFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads verses into the adapter asynchronously and refreshes the interstitial ad
 *
 * @param fragment The VersesFragment instance
 * @param chapter The chapter to load
 * @param adapter VerseAdapter instance
 */
internal class LoadVersesTask(
    private val fragment: VersesFragment,
    private val chapter: Int,
    private val adapter: VerseAdapter
) {
    suspend fun run() {
        val viewModel = VersesFragment.getViewModel(fragment)
        val bookId = VersesFragment.getBookId(fragment)
        val verses = viewModel.bookRepository.getVerses(bookId, chapter)
        // Suspends for as long as the flow keeps emitting, and passes each emitted list to the
        // collector.
        verses.collect(VersesCollector(adapter, fragment))
    }

    class VersesCollector(
        private val adapter: VerseAdapter,
        private val fragment: VersesFragment
    ) : FlowCollector<List<VerseItem>> {
        override suspend fun emit(value: List<VerseItem>) {
            // Every emitted list replaces the adapter's verses, then the ad is refreshed.
            adapter.updateVerses(value)

            // requireContext throws if the fragment is detached when a later emission arrives.
            val context = fragment.requireContext()
            BibleUtils.refreshInterstitialAd(context)
        }
    }
}
