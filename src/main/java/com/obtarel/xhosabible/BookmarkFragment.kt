/*
 * Collects the repository's bookmark Flow into a VerseAdapter with an empty tap handler, inside
 * the view's lifecycle scope.
 */
package com.obtarel.xhosabible

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.bible.util.VerseAdapter
import kotlinx.coroutines.launch

/** Lists the saved bookmarks. */
class BookmarkFragment : Fragment(R.layout.fragment_bookmark) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The root view is cast to RecyclerView below, so the root of fragment_bookmark must be
        // one.
        val adapter = VerseAdapter {}
        (view as RecyclerView).adapter = adapter
        val repository = (requireActivity().application as BibleApplication).appComponent.bookRepository()
        viewLifecycleOwner.lifecycleScope.launch {
            repository.getBookmarks().collect { adapter.submitList(it) }
        }
    }
}
