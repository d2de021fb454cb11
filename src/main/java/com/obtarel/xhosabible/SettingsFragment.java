/*
 * Builds the settings screen, shows the current reading settings held in BibleUtils, and hands
 * changes to listeners that share one SharedPreferences handle. onCreateView inflates the layout
 * and checks for every required view before wrapping them in a FragmentSettingsBinding, throwing
 * if any is absent. onViewCreated then loads a banner ad and sets the seek bar, size label,
 * checked font button and option text from BibleUtils.textSize, typefaceNo and showOption. Only
 * after that does it attach the click and seek bar listeners. Seek bar changes write the new size
 * both to BibleUtils.textSize and to the "textSize" preference, and onDestroyView releases the ad
 * and drops the binding.
 */
package com.obtarel.xhosabible;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.bible.ui.Button1ClickListener;
import app.bible.ui.Button2ClickListener;
import app.bible.ui.Button3ClickListener;
import app.bible.ui.Button4ClickListener;
import app.bible.ui.Button5ClickListener;
import app.bible.ui.Button6ClickListener;
import app.bible.ui.Button7ClickListener;
import app.bible.ui.Button8ClickListener;
import app.bible.ui.Button9ClickListener;
import app.bible.ui.Button10ClickListener;
import app.bible.ui.Button11ClickListener;
import app.bible.ui.Button12ClickListener;
import app.bible.ui.Button13ClickListener;
import app.bible.ui.Button14ClickListener;
import app.bible.ui.Button15ClickListener;
import app.bible.ui.Button16ClickListener;
import app.bible.ui.Button17ClickListener;
import app.bible.ui.Button18ClickListener;
import app.bible.ui.OptionsClickListener;
import app.bible.ui.databinding.FragmentSettingsBinding;
import app.bible.util.BibleUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public final class SettingsFragment extends Fragment {
    /**
     * Set in onViewCreated and destroyed in onDestroyView, so onDestroyView depends on
     * onViewCreated having run for the same view; it is a separate reference from the local adView
     * found in onCreateView, though both point at the view with id adView2 in the inflated layout.
     */
    public AdView adView;

    /**
     * Holds the views of the current layout; it is non-null only from a successful onCreateView
     * until onDestroyView clears it, and onViewCreated and the seek bar listener read it without a
     * null check.
     */
    public FragmentSettingsBinding binding;

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself, so the view must not already have a parent here.
        View inflate = inflater.inflate(R.layout.fragment_settings, container, false);
        // Each required view is looked up in turn; the id of the first missing one is reported.
        int i = R.id.adView2;
        AdView adView = inflate.findViewById(R.id.adView2);
        if (adView != null) {
            i = R.id.button1;
            RadioButton button1 = inflate.findViewById(R.id.button1);
            if (button1 != null) {
                i = R.id.button10;
                RadioButton button10 = inflate.findViewById(R.id.button10);
                if (button10 != null) {
                    i = R.id.button11;
                    RadioButton button11 = inflate.findViewById(R.id.button11);
                    if (button11 != null) {
                        i = R.id.button12;
                        RadioButton button12 = inflate.findViewById(R.id.button12);
                        if (button12 != null) {
                            i = R.id.button13;
                            RadioButton button13 = inflate.findViewById(R.id.button13);
                            if (button13 != null) {
                                i = R.id.button14;
                                RadioButton button14 = inflate.findViewById(R.id.button14);
                                if (button14 != null) {
                                    i = R.id.button15;
                                    RadioButton button15 = inflate.findViewById(R.id.button15);
                                    if (button15 != null) {
                                        i = R.id.button16;
                                        RadioButton button16 = inflate.findViewById(R.id.button16);
                                        if (button16 != null) {
                                            i = R.id.button17;
                                            RadioButton button17 = inflate.findViewById(R.id.button17);
                                            if (button17 != null) {
                                                i = R.id.button18;
                                                RadioButton button18 = inflate.findViewById(R.id.button18);
                                                if (button18 != null) {
                                                    i = R.id.button2;
                                                    RadioButton button2 = inflate.findViewById(R.id.button2);
                                                    if (button2 != null) {
                                                        i = R.id.button3;
                                                        RadioButton button3 = inflate.findViewById(R.id.button3);
                                                        if (button3 != null) {
                                                            i = R.id.button4;
                                                            RadioButton button4 = inflate.findViewById(R.id.button4);
                                                            if (button4 != null) {
                                                                i = R.id.button5;
                                                                RadioButton button5 = inflate.findViewById(R.id.button5);
                                                                if (button5 != null) {
                                                                    i = R.id.button6;
                                                                    RadioButton button6 = inflate.findViewById(R.id.button6);
                                                                    if (button6 != null) {
                                                                        i = R.id.button7;
                                                                        RadioButton button7 = inflate.findViewById(R.id.button7);
                                                                        if (button7 != null) {
                                                                            i = R.id.button8;
                                                                            RadioButton button8 = inflate.findViewById(R.id.button8);
                                                                            if (button8 != null) {
                                                                                i = R.id.button9;
                                                                                RadioButton button9 = inflate.findViewById(R.id.button9);
                                                                                if (button9 != null) {
                                                                                    i = R.id.fontType;
                                                                                    TextView fontType = inflate.findViewById(R.id.fontType);
                                                                                    if (fontType != null) {
                                                                                        i = R.id.fontsize;
                                                                                        TextView fontsize = inflate.findViewById(R.id.fontsize);
                                                                                        if (fontsize != null) {
                                                                                            i = R.id.options;
                                                                                            TextView options = inflate.findViewById(R.id.options);
                                                                                            if (options != null) {
                                                                                                i =  R.id.seekBar;
                                                                                                SeekBar seekBar = inflate.findViewById( R.id.seekBar);
                                                                                                if (seekBar != null) {
                                                                                                    i =  R.id.seekBarSize;
                                                                                                    TextView seekBarSize = inflate.findViewById( R.id.seekBarSize);
                                                                                                    if (seekBarSize != null) {
                                                                                                        // Arguments are positional and must follow the
                                                                                                        // binding constructor's parameter order, which lists
                                                                                                        // button1, then button10 to button18, then button2
                                                                                                        // to button9; swapping two views of the same type
                                                                                                        // would compile yet wire the wrong view. The cast
                                                                                                        // needs the layout root to be a ConstraintLayout,
                                                                                                        // otherwise it throws ClassCastException.
                                                                                                        this.binding = new FragmentSettingsBinding((ConstraintLayout) inflate, adView, button1, button10, button11, button12, button13, button14, button15, button16, button17, button18, button2, button3, button4, button5, button6, button7, button8, button9, fontType, fontsize, options, seekBar, seekBarSize);
                                                                                                        return this.binding.root;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with i still holding that view's id;
        // getResourceName turns it into the package:type/name form, so a missing seek bar is
        // reported by a name ending in id/seekBar.
        String resourceName = inflate.getResources().getResourceName(i);
        // The exception leaves onCreateView, so the screen fails at creation rather than later
        // when a binding field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        // The superclass call comes first; the ad is then destroyed and the binding cleared so the
        // fragment keeps no references to the torn-down views, and a later onCreateView builds a
        // fresh binding.
        super.onDestroyView();
        adView.destroy();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Looks up the same ad view already held by binding.adView and stores it in the field that
        // onDestroyView destroys; a new default AdRequest is loaded each time the view is created.
        adView = view.findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
       // requireActivity throws IllegalStateException if the fragment is not attached. The same
       // preferences handle is captured by the seek bar listener and passed to every click
       // listener below, so all their writes go to one private file.
       SharedPreferences sh = requireActivity().getSharedPreferences("com.obtarel.siswatibible", Context.MODE_PRIVATE);

        // The change listener is attached further down, so this first setProgress fires no
        // callback and writes nothing to preferences. Attaching the listener above this line would
        // make merely opening the screen store a size. Progress is the size less the listener's 2.
        binding.seekBar.setProgress(BibleUtils.textSize - 2);
        // The label is set directly because the silent setProgress above does not reach the
        // listener that would otherwise update it; for example a textSize of 16 gives progress 14
        // and the label 16.
        binding.seekBarSize.setText(String.valueOf(BibleUtils.textSize));

        // A typefaceNo of 1 to 18 checks the button with the same number. A value of 0, or any
        // other value, leaves every button unchecked.
        switch (BibleUtils.typefaceNo) {
            case 1:
                binding.button1.setChecked(true);
                break;
            case 2:
                binding.button2.setChecked(true);
                break;
            case 3:
                binding.button3.setChecked(true);
                break;
            case 4:
                binding.button4.setChecked(true);
                break;
            case 5:
                binding.button5.setChecked(true);
                break;
            case 6:
                binding.button6.setChecked(true);
                break;
            case 7:
                binding.button7.setChecked(true);
                break;
            case 8:
                binding.button8.setChecked(true);
                break;
            case 9:
                binding.button9.setChecked(true);
                break;
            case 10:
                binding.button10.setChecked(true);
                break;
            case 11:
                binding.button11.setChecked(true);
                break;
            case 12:
                binding.button12.setChecked(true);
                break;
            case 13:
                binding.button13.setChecked(true);
                break;
            case 14:
                binding.button14.setChecked(true);
                break;
            case 15:
                binding.button15.setChecked(true);
                break;
            case 16:
                binding.button16.setChecked(true);
                break;
            case 17:
                binding.button17.setChecked(true);
                break;
            case 18:
                binding.button18.setChecked(true);
                break;
            default:
                break;
        }

        // showOption 1 and 2 each pick a single language; 0, 3, a negative number or any other
        // value falls to the default label showing both.
        switch (BibleUtils.showOption) {
            case 1:
                binding.options.setText("Show: IsiXhosa only");
                break;
            case 2:
                binding.options.setText("Show: English Only");
                break;
            default:
                binding.options.setText("Show: English +IsiXhosa");
                break;
        }

        // Each listener receives the shared preferences; the options listener and buttons 1 to 13
        // also receive this fragment, while buttons 14 to 18 get the preferences alone. The
        // options and button 1 listeners take the fragment as their first argument, buttons 2 to
        // 13 as their second.
        binding.options.setOnClickListener(new OptionsClickListener(this,sh));

        binding.button1.setOnClickListener(new Button1ClickListener(this, sh));

        binding.button2.setOnClickListener(new Button2ClickListener(sh,this));

        binding.button3.setOnClickListener(new Button3ClickListener( sh,this));

        binding.button4.setOnClickListener(new Button4ClickListener(  sh,this));

        binding.button5.setOnClickListener(new Button5ClickListener(sh, this));

        binding.button6.setOnClickListener(new Button6ClickListener(sh, this));

        binding.button7.setOnClickListener(new Button7ClickListener(sh, this));

        binding.button8.setOnClickListener(new Button8ClickListener(   sh,this));

        binding.button9.setOnClickListener(new Button9ClickListener( sh, this));

        binding.button10.setOnClickListener(new Button10ClickListener(  sh,this));

            binding.button11.setOnClickListener(new Button11ClickListener( sh, this));

        binding.button12.setOnClickListener(new Button12ClickListener(  sh,this));

        binding.button13.setOnClickListener(new Button13ClickListener(sh, this));

        binding.button14.setOnClickListener(new Button14ClickListener(sh ));

        binding.button15.setOnClickListener(new Button15ClickListener(sh ));

        binding.button16.setOnClickListener(new Button16ClickListener(sh ));

        binding.button17.setOnClickListener(new Button17ClickListener(sh));

        binding.button18.setOnClickListener(new Button18ClickListener(sh));



        // Attached last, after every initial value is set, so none of the setup above triggers a
        // preference write. Any later progress change, whether from the user or from code, runs
        // onProgressChanged because fromUser is not checked.
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The text size is the seek bar progress offset by 2.
                int value = progress + 2;
                SettingsFragment.this.binding.seekBarSize.setText(String.valueOf(value));
                // onViewCreated reads this static back the next time the screen opens, so it must
                // match what is stored; for example dragging to progress 20 sets 22 here and under
                // "textSize".
                BibleUtils.textSize = value;
                // apply writes in the background and reports no failure; each step of a drag is
                // stored, so the last value reached is the one kept.
                sh.edit().putInt("textSize", value).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // A toast is shown both when a drag starts and when it ends, so one drag shows the
                // same message twice.
                Toast.makeText(SettingsFragment.this.requireContext(), "changing text", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStopTrackingTouch( SeekBar seekBar) {
                Toast.makeText(SettingsFragment.this.requireContext(), "changing text", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
