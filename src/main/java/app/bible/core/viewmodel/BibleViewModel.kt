/*
 * Gives screens a ViewModel that carries the shared BookRepository, made by a factory.
 */
package app.bible.core.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bible.data.BookRepository

class BibleViewModel(val bookRepository: BookRepository) : ViewModel()

class BibleViewModelFactory(private val bookRepository: BookRepository) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored: whatever class is asked for, a BibleViewModel comes back.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = BibleViewModel(bookRepository) as T
}
