package app.bible.ui.databinding

import android.widget.Button
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView

/** View binding for fragment_to_search; ToSearchFragment looks the views up and hands them in. */
class FragmentToSearchBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val adView: AdView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val searchButton: Button,
    @JvmField val searchText: EditText
)
