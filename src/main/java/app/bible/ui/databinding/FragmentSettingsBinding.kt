package app.bible.ui.databinding

import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdView

/** View binding for fragment_settings; SettingsFragment looks the views up and hands them in. */
class FragmentSettingsBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val adView2: AdView,
    @JvmField val button1: RadioButton,
    @JvmField val button10: RadioButton,
    @JvmField val button11: RadioButton,
    @JvmField val button12: RadioButton,
    @JvmField val button13: RadioButton,
    @JvmField val button14: RadioButton,
    @JvmField val button15: RadioButton,
    @JvmField val button16: RadioButton,
    @JvmField val button17: RadioButton,
    @JvmField val button18: RadioButton,
    @JvmField val button2: RadioButton,
    @JvmField val button3: RadioButton,
    @JvmField val button4: RadioButton,
    @JvmField val button5: RadioButton,
    @JvmField val button6: RadioButton,
    @JvmField val button7: RadioButton,
    @JvmField val button8: RadioButton,
    @JvmField val button9: RadioButton,
    @JvmField val fontType: TextView,
    @JvmField val fontsize: TextView,
    @JvmField val options: TextView,
    @JvmField val seekBar: SeekBar,
    @JvmField val seekBarSize: TextView
)
