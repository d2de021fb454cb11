/*
 * Opens Genesis on the verses screen and checks listing under saved settings, selection, share,
 * speech, copy, bookmarks, moving between chapters and the rating prompt on back. Rows are read
 * only through shown, because the adapter gets each chapter from a diff computed off the main
 * thread. It idles and polls until every listed verse belongs to the chapter in view. Selection is
 * observed through a row's background color and whether the bottom bar is visible.
 */
package com.obtarel.xhosabible

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import app.bible.util.VerseAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VersesTest {
    /**
     * lazy delays startApp until a test first touches activity, so preferences written at the top
     * of a test are in place when the app starts.
     */
    private val activity by lazy { startApp() }

    /** The verses listed, once the list (diffed off the main thread) holds the chapter shown. */
    private fun shown(verses: VersesFragment): List<String> {
        val list = verses.binding!!.recyclerView
        // Up to 200 rounds of 10 ms, so a chapter that never arrives fails after roughly two
        // seconds.
        repeat(200) {
            idle()
            // all is true on an empty list, so an empty chapter such as Genesis 50 counts as
            // listed.
            if ((list.adapter as VerseAdapter).currentList.all { it.chapter == verses.chapter }) return texts(list)
            Thread.sleep(10)
        }
        throw AssertionError("chapter ${verses.chapter} not listed")
    }

    private fun rowColor(verses: VersesFragment) =
        (verses.binding!!.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.background as ColorDrawable).color

    private fun barShown(verses: VersesFragment) = verses.binding!!.bottomLayout.visibility == View.VISIBLE

    @Test
    fun theChapterIsListedWithTheSavedSettings() {
        // commit writes at once, before openGenesis builds the lazy activity.
        prefs("com.obtarel.siswatibible").edit()
            .putInt("showOption", 2).putInt("textSize", 30).putInt("typefaceno", 16).commit()
        val verses = openGenesis(activity)
        assertEquals("Genesis :1", verses.binding!!.chapterTextView.text.toString())
        // Every reference appears twice, so each of verses 1 to 3 contributes two texts.
        assertEquals(
            listOf("Genesis 1:1", "Genesis 1:1", "Genesis 1:2", "Genesis 1:2", "Genesis 1:3", "Genesis 1:3"),
            shown(verses)
        )
        val row = verses.binding!!.recyclerView.getChildAt(0).findViewById<TextView>(R.id.verseText)
        assertEquals(30f, row.textSize)
        assertEquals(Typeface.MONOSPACE, row.typeface)
    }

    @Test
    fun aTapTogglesTheVerseAndTheBar() {
        val verses = openGenesis(activity)
        assertFalse(barShown(verses))
        activity.tapVerse(0)
        assertTrue(barShown(verses))
        assertEquals(activity.getColor(R.color.selected), rowColor(verses))
        activity.tapVerse(0)
        assertFalse(barShown(verses))
        assertEquals(Color.TRANSPARENT, rowColor(verses))
    }

    @Test
    fun copySharesAndSpeaksTheSelection() {
        val verses = openGenesis(activity)
        activity.tapVerse(0)
        activity.tapVerse(2)
        // Rows 0 and 2 are verses 1 and 3; share, speech and copy all get this text with each ", "
        // turned into a newline.
        val selection = "Genesis: 1:1 \nGenesis 1:1, Genesis: 1:3 \nGenesis 1:3"

        activity.click(R.id.share)
        // Share goes out as a chooser around an ACTION_SEND intent, so the text is in the inner
        // intent's EXTRA_TEXT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(selection.replace(", ", "\n"), send.getStringExtra(Intent.EXTRA_TEXT))

        // Reporting SUCCESS to the init listener by hand makes the engine ready before audio is
        // clicked.
        shadowOf(verses.tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        activity.click(R.id.audio)
        assertEquals(selection.replace(", ", "\n"), shadowOf(verses.tts).lastSpokenText)

        activity.click(R.id.copy)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals(selection.replace(", ", "\n"), clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())
        assertFalse(barShown(verses))
    }

    @Test
    fun aBookmarkedVerseIsListedOnBookmarks() {
        openGenesis(activity)
        // Row 1 is Genesis 1:2, which the bookmarks screen then lists as two texts.
        activity.tapVerse(1)
        activity.click(R.id.bookmark)
        activity.menu(R.id.bookmarks)
        val bookmarks = activity.screen()
        assertTrue(bookmarks is BookmarkFragment)
        assertEquals(listOf("Genesis 1:2", "Genesis 1:2\nGenesis 1:2"), texts(bookmarks.requireView()))
    }

    @Test
    fun nextAndBackChangeTheChapterWithinTheBook() {
        val verses = openGenesis(activity)
        // Back on chapter 1 stays there, since no chapter comes before it.
        activity.click(R.id.backButton)
        assertEquals(1, verses.chapter)
        activity.click(R.id.nextButton)
        assertEquals("Genesis :2", verses.binding!!.chapterTextView.text.toString())
        assertTrue(shown(verses).containsAll(listOf("Genesis 2:1", "Genesis 2:3")))
        activity.click(R.id.backButton)
        assertEquals("Genesis :1", verses.binding!!.chapterTextView.text.toString())
        assertTrue(shown(verses).contains("Genesis 1:3"))

        activity.click(R.id.chapterTextView)
        // Genesis has 50 chapters, so the dialog lists 50 and index 49 picks chapter 50.
        assertEquals(50, (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).listView.count)
        chooseFromDialog(49)
        activity.click(R.id.nextButton)
        assertEquals(50, verses.chapter)
        assertEquals("Genesis :50", verses.binding!!.chapterTextView.text.toString())
        assertEquals(emptyList<String>(), shown(verses))
    }

    @Test
    fun aChapterPickedFromTheTitleIsShown() {
        val verses = openGenesis(activity)
        activity.click(R.id.chapterTextView)
        chooseFromDialog(1)
        assertEquals("Genesis :2", verses.binding!!.chapterTextView.text.toString())
        assertTrue(shown(verses).containsAll(listOf("Genesis 2:1", "Genesis 2:2", "Genesis 2:3")))
    }

    @Test
    fun backAsksForARatingUntilRateIsChosen() {
        openGenesis(activity)
        activity.back()
        var dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Negative only returns to Welcome, and the prompt appears again on the next back.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(activity.screen() is WelcomeFragment)

        openGenesis(activity)
        activity.back()
        dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        // The default true makes this fail unless Positive actually wrote false to this separate
        // preferences file.
        assertFalse(prefs("com.example.goodnewbible").getBoolean("rateApp", true))
        assertTrue(activity.screen() is WelcomeFragment)

        openGenesis(activity)
        // Clearing the recorded dialogs means a null result proves this back showed none.
        ShadowAlertDialog.reset()
        activity.back()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(activity.screen() is WelcomeFragment)
    }
}
