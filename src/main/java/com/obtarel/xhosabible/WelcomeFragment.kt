/*
 * Builds the home screen of the Bible reader. It applies a saved theme before the view exists.
 * Once the view is created, it loads a banner ad, copies display settings from shared preferences
 * into shared BibleUtils fields, and shows one verse chosen per calendar day. The chosen verse
 * number is stored together with the date it was picked, so the same verse returns until the date
 * changes. Verses arrive as a flow from the activity-scoped view model's repository and go into a
 * single-column list. Menu items navigate to other screens, open external links, or store a theme
 * and restart the host activity.
 */
package com.obtarel.xhosabible

import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.coroutineScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.bible.NewTestamentClickListener
import app.bible.OldTestamentClickListener
import app.bible.databinding.FragmentWelcomeBinding
import app.bible.util.BibleUtils
import app.bible.util.VerseAdapter
import app.bible.viewmodel.VerseViewModel
import app.bible.viewmodel.VerseViewModelFactory

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import kotlinx.coroutines.launch

import java.time.LocalDate

/**
 * The binding is non-null only between onCreateView and onDestroyView, so the !! uses in
 * onViewCreated depend on that lifecycle order.
 */
class WelcomeFragment : Fragment() {
    companion object{
        /**
         * Fallback verse number used when the stored day matches today but no verse number was
         * saved.
         */
        const val defaultVerseNo = 0

        /**
         * Maps a stored font number to a Typeface. Numbers 1 to 13 load font files from assets, 14
         * to 18 return built-in system faces, and any other value gets the same asset as 13. For
         * example, the stored default 14 gives Typeface.DEFAULT without reading assets.
         */
        fun typefaceOf(number: Int, assets: AssetManager?): Typeface = when(number) {
            1  -> Typeface.createFromAsset(assets, "fonts/ACaslonPro-Semibold.otf")
            2  -> Typeface.createFromAsset(assets, "fonts/CarterOne-Regular.ttf")
            3  -> Typeface.createFromAsset(assets, "fonts/EBGaramond-Bold.ttf")
            4  -> Typeface.createFromAsset(assets, "fonts/GenBkBasI.ttf")
            5  -> Typeface.createFromAsset(assets, "fonts/GentiumBasic-Bold.ttf")
            6  -> Typeface.createFromAsset(assets, "fonts/NunitoSans-ExtraBold.ttf")
            7  -> Typeface.createFromAsset(assets, "fonts/NunitoSans-SemiBold.ttf")
            8  -> Typeface.createFromAsset(assets, "fonts/OpenSans-ExtraBold.ttf")
            9  -> Typeface.createFromAsset(assets, "fonts/OpenSans-SemiBold.ttf")
            10 -> Typeface.createFromAsset(assets, "fonts/Roboto-Medium.ttf")
            11 -> Typeface.createFromAsset(assets, "fonts/sanfranciscodisplay-light-webfont.ttf")
            12 -> Typeface.createFromAsset(assets, "fonts/sanfranciscodisplay-medium-webfont.ttf")
            13 -> Typeface.createFromAsset(assets, "fonts/SourceSansPro-Italic.ttf")
            14 -> Typeface.DEFAULT
            15 -> Typeface.DEFAULT_BOLD
            16 -> Typeface.MONOSPACE
            17 -> Typeface.SANS_SERIF
            18 -> Typeface.SERIF
            else -> Typeface.createFromAsset(assets, "fonts/SourceSansPro-Italic.ttf")
        }
    }

    /**
     * Read from the Theme preference in onCreate, with 0 as the fallback.
     */
    private var themeIndex = 0
    /**
     * Assigned in onViewCreated and destroyed in onDestroyView, so onViewCreated must have run
     * before the view is torn down.
     */
    private lateinit var mAdView:AdView
    private var binding: FragmentWelcomeBinding? = null
    private lateinit var recyclerView:RecyclerView
    /**
     * Preferences file holding the theme and text color; the daily verse and display settings live
     * in a separate file read in onViewCreated.
     */
    private val prefsName = "sharedPrefs"

    // Picked once per fragment instance
    private val randomVerse : Int = run {
            // Shuffles a fixed list of verse numbers, so each fragment instance draws one at
            // random. The pick is used only when the stored day differs from today.
            val verseList = listOf(28069, 27970, 28249, 18419, 18120, 17708,
                17723, 18540, 17673, 29443, 29447, 29396,
                30565, 30608, 30588, 30549, 17820, 18678,
                30625, 17760, 28080, 28015, 30375, 18462,
                18465, 5735, 14101, 14240, 14298, 14356,
                16076, 14397, 5861, 22692, 30545, 19647,
                15701, 30629, 26393, 26703, 26046, 26321,
                26690, 30611, 26055, 30639, 26713, 30602,
                30622, 30615, 30596, 30639, 30602, 26684,
                26682, 26665, 30550, 26124, 26153, 26143,
                26157, 26510, 16459, 26057, 28092, 26675,
                23789, 26760, 26713, 27991, 24148, 28317,
                26137
            ).toMutableList().apply { shuffle() }

            // After the shuffle every position is equally random, so the last element serves as
            // the pick.
            verseList.last()
}
    private var changeCount = 1


    /**
     * Scoped to the activity, so fragments under the same activity share this view model and the
     * level set on it. The factory casts the application to BibleApplication to reach the book
     * repository.
     */
    private val viewModel: VerseViewModel by activityViewModels {
        VerseViewModelFactory((activity?.application as BibleApplication).appComponent.bookRepository())
    }


 /**
  * Requests an interstitial ad each time the view is created, then inflates the layout and keeps
  * the binding before returning its root.
  */
 override fun onCreateView(

    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
): View? {
    ///LOAD THE FULL ADS
    BibleUtils.loadInterstitialAd(requireContext())

        return FragmentWelcomeBinding.inflate(inflater, container, false).apply {
        binding = this
    } .root
}

    override fun onDestroyView() {
        super.onDestroyView()
        mAdView.destroy()
        binding = null
    }

    /**
     * The theme must be set on the activity before super.onCreate for it to take effect. A stored
     * 0 selects Black; anything else, including the default 1, selects Brown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        val themeToUse = if(savedTheme() == 0) R.style.Black else R.style.Brown
        activity?.setTheme(themeToUse)
        super.onCreate(savedInstanceState)
        // Required for this fragment to receive the options-menu callbacks below.
        setHasOptionsMenu(true)
        val sharedPrefs = requireActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        themeIndex = sharedPrefs.getInt("Theme", themeIndex)

    }
    /**
     * Returns 1 when nothing is stored, so a first run uses the Brown style.
     */
    private fun savedTheme():Int{

        val sharedPrefs = requireActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE)

        return sharedPrefs.getInt("Theme", 1)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu,menu)
        menu.findItem(R.id.share_option)
    }
    /**
     * Builds the four external-link intents on every selection, then dispatches on the item id.
     * Handled items return true, and unknown ids return false so other handlers can process them.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val telegramUrl = "https://t.me/+ExampleInvite"
        val telegramUri = Uri.parse(telegramUrl)
        val telegramLink = Intent(Intent.ACTION_VIEW,telegramUri )
        val whatappUrl = "https://wa.me/+10000000000"
        val whatappUri = Uri.parse(whatappUrl)
        val whatappLink = Intent(Intent.ACTION_VIEW,whatappUri )
        val moreAppsUrl = "https://play.google.com/store/search?q=pub:Sample Studio&c=apps"
        val moreAppsUri = Uri.parse(moreAppsUrl)
        val moreAppsLink = Intent(Intent.ACTION_VIEW, moreAppsUri)
        val rateAppUrl = "https://play.google.com/store/apps/details?id=com.obtarel.xhosabible"
        val rateAppUri = Uri.parse(rateAppUrl)
        val rateAppLink = Intent(Intent.ACTION_VIEW, rateAppUri)

        return when(item.itemId){

            R.id.bookmark -> {
                view?.let { Navigation.findNavController(it).navigate(R.id.action_welcomeFragment_to_bookmarkFragment) }
                true
            }
            // The level is set on the shared view model before navigating, so the level chooser
            // starts from Rookie.
            R.id.quiz -> {
                viewModel.setLevel("Rookie")
                findNavController().navigate(R.id.action_welcomeFragment_to_levelChooserFragment)
                true
            }



            R.id.share_option -> {
                viewModel.setLevel("Rookie")
                findNavController().navigate(R.id.action_welcomeFragment_to_levelChooserFragment)
                true
            }
            R.id.settings -> {
                view?.let { Navigation.findNavController(it).navigate(R.id.action_welcomeFragment_to_settingsFragment) }
                true
            }



            // Finishes and restarts the host activity so onCreate reapplies the theme. The
            // preferences are written after startActivity, but the new activity's onCreate runs
            // later and apply updates the in-memory values at once, so it reads Theme 0 and picks
            // Black.
            R.id.black -> {
                requireActivity().finish()
                requireActivity().startActivity(Intent(requireActivity(), requireActivity().javaClass))
                themeIndex = 0
                changeCount += themeIndex
                val sharedPrefs = requireActivity().getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE)
                val editor = sharedPrefs.edit()
                editor.putInt("Theme",0)
                editor.putInt("color", R.color.white)
                editor.apply()
                true
            }
            // Stores Theme 1, which savedTheme maps to the Brown style on restart.
            R.id.Brown -> {

                requireActivity().finish()
                requireActivity().startActivity(Intent(requireActivity(), requireActivity().javaClass))
                themeIndex = 5

                changeCount++

                BibleUtils.color = R.color.white
                val sharedPrefs = requireActivity().getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE)
                val editor = sharedPrefs.edit()
                editor.putInt("Theme",1)
                editor.putInt("color", R.color.black)
                editor.apply()
                true
            }
            // Opens an external link with ACTION_VIEW. A null context does nothing, yet the item
            // is still reported as handled.
            R.id.sidemenu -> {
                context?.startActivity(telegramLink)
                true
            }
            R.id.rate_app -> {
                context?.startActivity(rateAppLink)
                true
            }

            R.id.more_apps -> {
                context?.startActivity(moreAppsLink)
                true
            }
            R.id.search -> {
                view?.let {
                    Navigation.findNavController(it).navigate(R.id.action_welcomeFragment_to_toSearchFragment) }
                true}
            R.id.bookmarks -> {
                view?.let { Navigation.findNavController(it).navigate(R.id.action_welcomeFragment_to_bookmarkFragment) }
                true
            }

            else->false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ///BANNER CONFIGURATION FOR LOADING BANNER ADS
        mAdView = view.findViewById(R.id.adView2)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        // Applies the stored text color resource to BibleUtils for other screens, defaulting to
        // black.
        val sharedPrefs = requireActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        BibleUtils.color = sharedPrefs.getInt("color", R.color.black)


        // The daily verse and the display settings use this second preferences file.
        val sharedPreferences = requireActivity().getSharedPreferences("com.obtarel.siswatibible", Context.MODE_PRIVATE)
        val savedDay   = sharedPreferences.getString("day", "")
        // LocalDate.toString gives a year-month-day string, so the stored day stops matching at
        // local midnight.
        val today      = LocalDate.now().toString()
        // If the stored day equals today, the stored verse number is reused. Otherwise, including
        // a first run where the saved day is empty, today and this instance's random pick are both
        // stored and shown.
        val verseNo    = if (savedDay == today) {
            sharedPreferences.getInt("verseNo", defaultVerseNo)
        }else{
            val newVerseIndex = randomVerse
            sharedPreferences.edit().putString("day", today).apply()
            sharedPreferences.edit().putInt("verseNo", newVerseIndex).apply()

            newVerseIndex
        }


        // Defaults when unset: showOption 3, text size 22 and typeface number 14, which typefaceOf
        // maps to the default system face.
        BibleUtils.showOption= sharedPreferences.getInt("showOption", 3)
        BibleUtils.textSize = sharedPreferences.getInt("textSize", 22)
        BibleUtils.typefaceNo = sharedPreferences.getInt("typefaceno", 14)
        BibleUtils.typeface = typefaceOf(BibleUtils.typefaceNo, requireContext().assets)

        // The binding was assigned in onCreateView, which always runs before this method.
        recyclerView = binding!!.recyclerView
        // A one-column grid lays the verses out as a plain vertical list.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 1)


        val adapter = VerseAdapter {}
        recyclerView.adapter = adapter

        // Collects in the view lifecycle's scope, so collection stops when the view is destroyed.
        // Each emitted list replaces the adapter's contents.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            viewModel.repository.getVerses(verseNo = verseNo)
                .collect { verses ->
                    adapter.submitList(verses)
                }
        }

        binding!!.apply {
            // Both listeners receive the fragment and its root view so they can act from this
            // screen.
            newTestament.setOnClickListener(NewTestamentClickListener(this@WelcomeFragment,view))
            oldTestament.setOnClickListener(OldTestamentClickListener(this@WelcomeFragment,view))
        }
    }



}
