/*
 * Shares the copied verses, joined one per line, as plain text through the system chooser, which
 * shows no title because none is given.
 */
package app.bible.core

import android.content.Intent
import android.view.View
import app.bible.util.BibleUtils
import com.obtarel.xhosabible.VersesFragment

/** Sends the selected verses as plain text to an app the user chooses. */
class ShareClickListener(private val fragment: VersesFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, BibleUtils.copiedVerses.joinToString("\n"))
        fragment.startActivity(Intent.createChooser(send, null))
    }
}
