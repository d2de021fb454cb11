/*
 * Checks the Welcome screen of a started MainActivity: its verse of the day, the black theme,
 * opening a New Testament book and the menu routes. The verse of the day is steered by writing
 * "day" and "verseNo" to the com.obtarel.siswatibible preferences before startApp. shownVerseIds
 * then reads back which verse the Welcome adapter holds. The theme test follows the restart by
 * building a second activity from the intent the first one started.
 */
package com.obtarel.xhosabible

import android.content.Intent
import android.util.TypedValue
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bible.util.BibleUtils
import app.bible.util.VerseAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    private val dayPrefs = prefs("com.obtarel.siswatibible")

    private fun shownVerseIds(activity: MainActivity) =
        (activity.screen().requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as VerseAdapter)
            .currentList.map { it.id }

    @Test
    fun verseOfTheDayIsKeptAllDay() {
        // A stored day equal to today keeps verse 26713, listed as "UYohane 15:13\nJohn 15:13".
        dayPrefs.edit().putString("day", LocalDate.now().toString()).putInt("verseNo", 26713).commit()
        val activity = startApp()
        assertEquals(listOf(26713), shownVerseIds(activity))
        assertTrue(texts(activity.screen().requireView()).contains("UYohane 15:13\nJohn 15:13"))
    }

    @Test
    fun aNewDayPicksANewVerse() {
        // A past day makes Welcome draw a new number and store it with today's date; picked is
        // read from storage, so it must differ from the old 1 and be the one shown.
        dayPrefs.edit().putString("day", "2000-01-01").putInt("verseNo", 1).commit()
        val activity = startApp()
        val picked = dayPrefs.getInt("verseNo", 0)
        assertEquals(LocalDate.now().toString(), dayPrefs.getString("day", ""))
        assertTrue(picked != 1)
        assertEquals(listOf(picked), shownVerseIds(activity))
    }

    @Test
    fun blackThemeIsSavedAndTheRestartedActivityHasIt() {
        val activity = startApp()
        activity.menu(R.id.black)
        val themePrefs = prefs("sharedPrefs")
        // Theme 0 and white text are stored in "sharedPrefs", and the activity finishes so that a
        // new one can apply them.
        assertEquals(0, themePrefs.getInt("Theme", -1))
        assertEquals(R.color.white, themePrefs.getInt("color", -1))
        assertTrue(activity.isFinishing)

        // Robolectric only records the started intent, so the test builds the restarted activity
        // from it.
        val restart = shadowOf(activity).nextStartedActivity
        val restarted = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        idle()
        val background = TypedValue().also { restarted.theme.resolveAttribute(android.R.attr.windowBackground, it, true) }
        assertEquals(restarted.getColor(R.color.black), background.data)
        assertEquals(R.color.white, BibleUtils.color)
        val verse = restarted.screen().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The texts are discarded; the call comes before the view holder lookup, which gives null
        // until row 0 is laid out.
        texts(verse)
        val verseText = verse.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.verseText)
        assertEquals(restarted.getColor(R.color.white), verseText.currentTextColor)
    }

    @Test
    fun aNewTestamentBookOpensVersesAtItsFirstChapter() {
        val activity = startApp()
        activity.click(R.id.newTestament)
        // Index 3 is the fourth New Testament book, UYohane, with book id 43.
        chooseFromDialog(3)
        val verses = activity.screen() as VersesFragment
        assertEquals(43, VersesFragment.getBookId(verses))
        assertEquals(1, verses.chapter)
        assertEquals("UYohane :1", verses.binding!!.chapterTextView.text.toString())
        assertTrue(texts(verses.requireView()).contains("UYohane 1:1\nJohn 1:1"))
    }

    @Test
    fun menuItemsReachTheirScreensAndLinks() {
        val activity = startApp()
        activity.menu(R.id.settings)
        assertTrue(activity.screen() is SettingsFragment)
        activity.back()
        activity.menu(R.id.search)
        assertTrue(activity.screen() is ToSearchFragment)
        activity.back()
        activity.menu(R.id.bookmarks)
        assertTrue(activity.screen() is BookmarkFragment)
        activity.back()
        activity.menu(R.id.quiz)
        assertTrue(activity.screen() is LevelChooserFragment)
        assertEquals(listOf("Rookie"), texts(activity.screen().requireView()))
        activity.back()
        // Rate app opens this package's store details page as a view intent.
        activity.menu(R.id.rate_app)
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.obtarel.xhosabible", link.dataString)
    }
}
