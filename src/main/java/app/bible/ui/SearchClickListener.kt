/*
 * Runs a search from the search screen. It checks the typed word, puts a fresh VerseAdapter on the
 * list and collects the repository's search Flow into it, then swaps the field and button for the
 * list and closes the keyboard.
 */
package app.bible.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.bible.ui.databinding.FragmentToSearchBinding
import app.bible.util.VerseAdapter
import com.obtarel.xhosabible.BibleApplication
import com.obtarel.xhosabible.ToSearchFragment
import kotlinx.coroutines.launch

/**
 * Lists the verses whose isiXhosa or English text holds the word typed in, then hides the search
 * field and button again. An empty field gets a message and no search.
 */
class SearchClickListener(
    private val binding: FragmentToSearchBinding,
    private val fragment: ToSearchFragment,
    private val view: View
) : View.OnClickListener {
    override fun onClick(button: View) {
        // The word is trimmed first, so a field holding only spaces counts as empty, as SearchTest
        // checks.
        val word = binding.searchText.text.toString().trim()
        if (word.isEmpty()) {
            Toast.makeText(fragment.context, "Type a word to search for", Toast.LENGTH_SHORT).show()
            return
        }
        // A new adapter is made for each search; its onClick does nothing.
        val adapter = VerseAdapter {}
        binding.recyclerView.adapter = adapter
        val repository = (fragment.requireActivity().application as BibleApplication).appComponent.bookRepository()
        // Tied to the view's lifecycle, so collection stops when the view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            repository.search(word).collect { adapter.submitList(it) }
        }
        binding.recyclerView.visibility = View.VISIBLE
        binding.searchText.visibility = View.GONE
        binding.searchButton.visibility = View.GONE
        val keyboard = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window token of the view given at construction, not the clicked button.
        keyboard.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
