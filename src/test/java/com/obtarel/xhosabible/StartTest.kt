/*
 * Starts the app and checks that it opens on Welcome with both testament buttons and a verse of
 * the day, and that no interstitial ad is held.
 */
package com.obtarel.xhosabible

import app.bible.util.BibleUtils
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun appStartsOnWelcomeWithItsVerseOfTheDay() {
        val activity = startApp()
        val welcome = activity.screen()
        assertTrue(welcome is WelcomeFragment)
        val shown = texts(welcome.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Old Testament", "New Testament")))
        // The pattern wants two "Name chapter:verse" lines, as in "UYohane 15:13\nJohn 15:13".
        assertTrue(shown.toString(), shown.any { it.matches(Regex(".+ \\d+:\\d+\\n.+ \\d+:\\d+")) })
        // No ad service: the interstitial load reports its failure and no ad is held.
        assertNull(BibleUtils.interstitialAd)
    }
}
