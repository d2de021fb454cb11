package app.bible.ui

/** One verse: [text] is isiXhosa, [english] the English. */
data class VerseItem(
    val id: Int,
    val book: Int,
    val chapter: Int,
    val verseNumber: Int,
    val text: String,
    val english: String
)
