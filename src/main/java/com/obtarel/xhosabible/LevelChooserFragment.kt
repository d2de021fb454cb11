/*
 * Reads the level from the VerseViewModel scoped to the activity, so a level set by another screen
 * of the same activity shows here. The layout's root view must be a TextView.
 */
package com.obtarel.xhosabible

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.bible.viewmodel.VerseViewModel
import app.bible.viewmodel.VerseViewModelFactory

/** Shows the quiz level held by the activity's VerseViewModel. */
class LevelChooserFragment : Fragment(R.layout.fragment_level_chooser) {
    private val viewModel: VerseViewModel by activityViewModels {
        // The factory is used only when the activity has no VerseViewModel yet.
        VerseViewModelFactory((requireActivity().application as BibleApplication).appComponent.bookRepository())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as TextView).text = viewModel.level
    }
}
