/*
 * Holds the Welcome layout's list and both testament buttons, each found once by id after
 * fragment_welcome is inflated.
 */
package app.bible.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.obtarel.xhosabible.R

/** View binding for fragment_welcome, written by hand. */
class FragmentWelcomeBinding(
    val root: View,
    val recyclerView: RecyclerView,
    val newTestament: Button,
    val oldTestament: Button
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWelcomeBinding {
            // As in the Verses binding, attachToParent true makes inflate return parent, so root
            // is then the parent; each id must exist with the field's view type.
            val root = inflater.inflate(R.layout.fragment_welcome, parent, attachToParent)
            return FragmentWelcomeBinding(
                root, root.findViewById(R.id.recyclerView), root.findViewById(R.id.newTestament),
                root.findViewById(R.id.oldTestament)
            )
        }
    }
}
