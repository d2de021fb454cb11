/*
 * Speaks the copied verses, one per line, through the fragment's tts. QUEUE_FLUSH drops whatever
 * is still being spoken, so each click starts afresh.
 */
package app.bible.core

import android.speech.tts.TextToSpeech
import android.view.View
import app.bible.util.BibleUtils
import com.obtarel.xhosabible.VersesFragment

/** Reads the selected verses aloud with the fragment's text-to-speech. */
class AudioClickListener(private val fragment: VersesFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.tts.speak(BibleUtils.copiedVerses.joinToString("\n"), TextToSpeech.QUEUE_FLUSH, null, "verses")
    }
}
