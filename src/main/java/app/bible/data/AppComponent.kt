/*
 * Builds one BookRepository from the context and returns that same instance on every call.
 */
package app.bible.data

import android.content.Context

/** Holds the app's one [BookRepository]. */
class AppComponent(context: Context) {
    private val repository = BookRepository(context)

    fun bookRepository() = repository
}
