/*
 * Exercises the search screen end to end through the Screens helpers, with a fresh activity for
 * each test.
 */
package com.obtarel.xhosabible

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val activity = startApp()

    private fun openSearch(): ToSearchFragment {
        activity.menu(R.id.search)
        val search = activity.screen() as ToSearchFragment
        // Search is picked a second time once its screen is shown; the asserts then need the field
        // and the button visible.
        activity.menu(R.id.search)
        assertEquals(View.VISIBLE, search.binding.searchText.visibility)
        assertEquals(View.VISIBLE, search.binding.searchButton.visibility)
        return search
    }

    @Test
    fun aWordListsTheVersesThatHoldIt() {
        val search = openSearch()
        // Lower case still finds "UMateyu", because SQLite's LIKE ignores case for ASCII letters.
        search.binding.searchText.setText("umateyu")
        activity.click(R.id.search_but)
        assertEquals(View.GONE, search.binding.searchText.visibility)
        // Each result gives two texts: its reference, then the verse in both languages.
        assertEquals(
            listOf("UMateyu 19:26", "UMateyu 19:26\nMatthew 19:26", "UMateyu 27:18", "UMateyu 27:18\nMatthew 27:18"),
            texts(search.binding.recyclerView)
        )
    }

    @Test
    fun anEmptyFieldSearchesNothing() {
        val search = openSearch()
        search.binding.searchText.setText("  ")
        activity.click(R.id.search_but)
        assertEquals("Type a word to search for", ShadowToast.getTextOfLatestToast())
        // The adapter is null because the empty check returns before any adapter is set.
        assertNull(search.binding.recyclerView.adapter)
        assertEquals(View.VISIBLE, search.binding.searchText.visibility)
    }
}
