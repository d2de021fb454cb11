/*
 * Checks the repository against the bundled verses, and the adapter's language option, using the
 * BibleApplication that Robolectric builds for each test.
 */
package com.obtarel.xhosabible

import android.widget.FrameLayout
import app.bible.ui.VerseItem
import app.bible.util.BibleUtils
import app.bible.util.VerseAdapter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataTest {
    private val app = RuntimeEnvironment.getApplication() as BibleApplication
    private val repository = app.appComponent.bookRepository()

    private fun ids(verses: List<VerseItem>) = verses.map { it.id }

    @Test
    fun queriesReadTheBundledVerses() = runBlocking {
        // Chapter 2 of book 1 holds three verses, with ids 32 to 34, returned in verse order.
        assertEquals(listOf(32, 33, 34), ids(repository.getVerses(1, 2).first()))
        assertEquals(
            listOf(VerseItem(26713, 43, 15, 13, "UYohane 15:13", "John 15:13")),
            repository.getVerses(verseNo = 26713).first()
        )
        // The same two verses are found by an isiXhosa word and by an English word, and no verse
        // holds the third word.
        assertEquals(listOf(23789, 24148), ids(repository.search("Mateyu").first()))
        assertEquals(listOf(23789, 24148), ids(repository.search("Matthew").first()))
        assertEquals(emptyList<Int>(), ids(repository.search("Revelation").first()))

        // The repeat of 62, 4, 7 adds nothing, and that bookmark still comes first because it was
        // saved first.
        repository.addBookmark(62, 4, 7)
        repository.addBookmark(1, 1, 2)
        repository.addBookmark(62, 4, 7)
        assertEquals(listOf(30611, 2), ids(repository.getBookmarks().first()))
    }

    @Test
    fun theAdapterShowsTheLanguageOption() {
        val adapter = VerseAdapter {}
        adapter.submitList(listOf(VerseItem(26046, 43, 1, 1, "UYohane 1:1", "John 1:1")))
        // The FrameLayout only supplies a parent for inflation.
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        val shown = listOf(1, 2, 3).map {
            // BibleUtils.showOption is global, so each bind picks up the value just set; the last
            // value, 3, remains set after the test.
            BibleUtils.showOption = it
            adapter.onBindViewHolder(holder, 0)
            holder.text.text.toString()
        }
        assertEquals(listOf("UYohane 1:1", "John 1:1", "UYohane 1:1\nJohn 1:1"), shown)
        assertEquals("UYohane 1:1", holder.reference.text.toString())
    }
}
