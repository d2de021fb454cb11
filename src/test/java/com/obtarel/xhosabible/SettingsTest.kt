/*
 * Drives the settings screen of a freshly started app and checks that the text size seek bar, the
 * font buttons and the language option each store their value in the com.obtarel.siswatibible
 * preferences and in the matching BibleUtils field. Every test reaches the screen through the
 * settings menu item.
 */
package com.obtarel.xhosabible

import android.graphics.Typeface
import app.bible.util.BibleUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val activity = startApp()
    private val saved = prefs("com.obtarel.siswatibible")

    private fun openSettings(): SettingsFragment {
        activity.menu(R.id.settings)
        return activity.screen() as SettingsFragment
    }

    @Test
    fun theSeekBarStoresTheSizeThatWelcomeReadsBack() {
        // One step up from the size Welcome loaded (22 by default) stores the next size.
        openSettings().binding.seekBar.progress += 1
        assertEquals(23, saved.getInt("textSize", 0))
        // Zeroing the field first shows that the 23 seen after back() was read again from storage.
        BibleUtils.textSize = 0
        activity.back()
        assertEquals(23, BibleUtils.textSize)
    }

    @Test
    fun fontButtonsStoreTheirNumberAndSetTheirFace() {
        val settings = openSettings()
        settings.binding.button3.performClick()
        assertEquals(3, saved.getInt("typefaceno", 0))
        assertEquals(3, BibleUtils.typefaceNo)
        // Font 3 need only differ from the default face, while font 16 must map to monospace.
        assertNotEquals(Typeface.DEFAULT, BibleUtils.typeface)

        settings.binding.button16.performClick()
        assertEquals(16, saved.getInt("typefaceno", 0))
        assertEquals(Typeface.MONOSPACE, BibleUtils.typeface)
    }

    @Test
    fun theOptionsLabelCyclesAndTheOptionIsStored() {
        val options = openSettings().binding.options
        assertEquals("Show: English +IsiXhosa", options.text.toString())
        // From option 3 the taps give 1, 2 and then 3 again, so the cycle wraps.
        val seen = List(3) {
            options.performClick()
            options.text.toString() to saved.getInt("showOption", 0)
        }
        assertEquals(
            listOf("Show: IsiXhosa only" to 1, "Show: English Only" to 2, "Show: English +IsiXhosa" to 3),
            seen
        )
        assertEquals(3, BibleUtils.showOption)
    }
}
