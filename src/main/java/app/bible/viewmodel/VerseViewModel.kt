/*
 * Keeps a quiz level string alongside the repository; the level starts empty and only setLevel
 * changes it.
 */
package app.bible.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bible.data.BookRepository

/** Holds the repository and the quiz level chosen on Welcome. */
class VerseViewModel(val repository: BookRepository) : ViewModel() {
    var level = ""
        private set

    fun setLevel(level: String) {
        this.level = level
    }
}

class VerseViewModelFactory(private val repository: BookRepository) : ViewModelProvider.Factory {
    /**
     * Returns a VerseViewModel whatever class is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = VerseViewModel(repository) as T
}
