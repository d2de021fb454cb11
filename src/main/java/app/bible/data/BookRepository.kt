/*
 * Every read goes through query, which returns a cold Flow. The SQL runs each time the Flow is
 * collected, on the collector's thread, and the whole result is emitted once.
 */
package app.bible.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.bible.ui.VerseItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The verses and bookmarks, in SQLite. On first open the tables are created and filled from
 * assets/bible.sql.
 */
class BookRepository(private val context: Context) : SQLiteOpenHelper(context, "bible.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // The asset is split wherever a semicolon ends a line, so each statement must end that
        // way; blank pieces, such as the tail after the last statement, are dropped.
        context.assets.open("bible.sql").bufferedReader().use { it.readText() }
            .split(";\n").filter { it.isNotBlank() }.forEach { db.execSQL(it) }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /** The verses of one chapter, in verse order. */
    fun getVerses(book: Int, chapter: Int) =
        query("SELECT * FROM verses WHERE book = ? AND chapter = ? ORDER BY verse", book, chapter)

    /** The verse with this id (its number in the whole Bible). */
    fun getVerses(verseNo: Int) = query("SELECT * FROM verses WHERE id = ?", verseNo)

    /** The verses whose isiXhosa or English text holds [word]. */
    fun search(word: String) =
        query("SELECT * FROM verses WHERE text LIKE ? OR english LIKE ? ORDER BY id", "%$word%", "%$word%")

    fun addBookmark(book: Int, chapter: Int, verse: Int) {
        // OR IGNORE skips a row that breaks a table constraint; DataTest shows a repeated bookmark
        // kept only once.
        writableDatabase.execSQL(
            "INSERT OR IGNORE INTO bookmarks (book, chapter, verse) VALUES (?, ?, ?)",
            arrayOf(book, chapter, verse)
        )
    }

    /** The bookmarked verses, in the order they were saved. */
    fun getBookmarks() = query(
        "SELECT v.* FROM bookmarks b JOIN verses v ON v.book = b.book AND v.chapter = b.chapter " +
            "AND v.verse = b.verse ORDER BY b.rowid"
    )

    private fun query(sql: String, vararg args: Any): Flow<List<VerseItem>> = flow {
        // Every argument is bound as its string form, so book 1 is bound as "1".
        val verses = readableDatabase.rawQuery(sql, args.map { it.toString() }.toTypedArray()).use { c ->
            List(c.count) {
                // The cursor starts before the first row, so moving once per element visits rows 0
                // to count - 1.
                c.moveToNext()
                // Columns are read by position, so the SELECT must yield them in VerseItem's
                // constructor order: id, book, chapter, verse number, isiXhosa, then English.
                VerseItem(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getString(4), c.getString(5))
            }
        }
        emit(verses)
    }
}
