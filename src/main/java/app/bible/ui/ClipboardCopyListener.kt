package app.bible.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.bible.util.BibleUtils
import com.obtarel.xhosabible.R
import com.obtarel.xhosabible.VersesFragment

/**
 * OnClickListener that copies the selected verses to the clipboard
 *
 * @param fragment VersesFragment instance
 */
internal class ClipboardCopyListener(private val fragment: VersesFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val clipboard = fragment.context?.let { ContextCompat.getSystemService(it, ClipboardManager::class.java) }
        // The text is built before the lists are cleared below, one verse a line.
        val clip = ClipData.newPlainText("label", BibleUtils.copiedVerses.joinToString("\n"))
        clipboard!!.setPrimaryClip(clip)
        Toast.makeText(fragment.context, R.string.copied, Toast.LENGTH_SHORT).show()
        // After a copy, bookmarks and copiedVerses are emptied and the bottom layout is hidden.
        BibleUtils.bookmarks.clear()
        BibleUtils.copiedVerses.clear()
        fragment.binding!!.bottomLayout.visibility = View.GONE
    }
}
