/*
 * Holds the Verses layout's views, each found once by id from the inflated root, so callers reach
 * them as typed fields.
 */
package app.bible.core.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtarel.xhosabible.R

/** View binding for fragment_verses, written by hand. */
class FragmentVersesBinding(
    val root: View,
    val bottomLayout: View,
    val recyclerView: RecyclerView,
    val share: Button,
    val copy: Button,
    val audio: Button,
    val bookmark: Button,
    val chapterTextView: TextView,
    val backButton: Button,
    val nextButton: Button
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVersesBinding {
            // With attachToParent true, inflate returns parent rather than the new layout, so root
            // is then the parent; the lookups below still search under it.
            val root = inflater.inflate(R.layout.fragment_verses, parent, attachToParent)
            // Each id must exist in fragment_verses with the field's view type. A missing id fails
            // the non-null parameter check, and a wrong type fails a cast.
            return FragmentVersesBinding(
                root, root.findViewById(R.id.bottomLayout), root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.share), root.findViewById(R.id.copy), root.findViewById(R.id.audio),
                root.findViewById(R.id.bookmark), root.findViewById(R.id.chapterTextView),
                root.findViewById(R.id.backButton), root.findViewById(R.id.nextButton)
            )
        }
    }
}
