/*
 * Shows the verses of one book chapter in a list and lets the user select verses and act on them.
 * onCreate reads the book id, chapter and display name from the arguments. onViewCreated starts
 * text-to-speech, loads a banner ad, clears the shared selection sets in BibleUtils and feeds the
 * verse flow from the activity-scoped view model into VerseAdapter. Tapping a verse toggles it in
 * those sets and shows the bottom bar; the bar and the chapter, back and next controls pass this
 * fragment to listener classes, which reach private state through the companion. onDestroyView
 * stops speech and empties the sets again.
 */
package com.obtarel.xhosabible

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.coroutineScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bible.core.AudioClickListener
import app.bible.core.BackButtonClickListener
import app.bible.core.BookmarkClickListener
import app.bible.core.ChapterTextClickListener
import app.bible.core.NextButtonClickListener
import app.bible.core.RateAppBackPressedCallback
import app.bible.core.ShareClickListener
import app.bible.core.ui.FragmentVersesBinding
import app.bible.ui.ClipboardCopyListener
import app.bible.util.BibleUtils
import app.bible.util.VerseAdapter
import app.bible.core.viewmodel.BibleViewModel
import app.bible.core.viewmodel.BibleViewModelFactory
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.properties.Delegates

/**
 * Implements OnInitListener so the TextToSpeech engine built in onViewCreated reports its startup
 * status to onInit.
 */
class VersesFragment : Fragment(),
    TextToSpeech.OnInitListener {

    /**
     * Created for each view in onViewCreated and shut down in onDestroyView; being lateinit, it
     * needs the isInitialized check there.
     */
    lateinit var tts: TextToSpeech

    private val facebook = Uri.parse("https://social.example/page")
    /**
     * Non-null only between onCreateView and onDestroyView, which every binding!! use here relies
     * on.
     */
    var binding: FragmentVersesBinding? = null

    /**
     * Comes from toString() on a nullable string, so a missing argument becomes the text "null"
     * rather than failing.
     */
    lateinit var realName: String

    private lateinit var recyclerView: RecyclerView

    private val telegram =
        Uri.parse("https://chat.example/group")
    private val play =
        Uri.parse("https://play.google.com/store/search?q=pub:Example Publisher&c=apps")
    private val appPage =
        Uri.parse("https://play.google.com/store/apps/details?id=com.example.bible")
    /**
     * Shared with the host activity. The factory lambda runs only on first access and requires the
     * application to be a BibleApplication, or the cast throws.
     */
    private val viewModel: BibleViewModel by activityViewModels {

        val application = activity?.application as BibleApplication

        BibleViewModelFactory(
            bookRepository = application.appComponent.bookRepository()
        )

    }

    private lateinit var mAdView: AdView

    /**
     * notNull throws IllegalStateException if read before onCreate assigns it from the arguments.
     */
    private var bookId: Int by Delegates.notNull()

    var chapter: Int by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // With no arguments, bookId and chapter stay unassigned, and the first read in
        // onViewCreated throws.
        arguments?.let {
            // getInt yields 0 for a missing key. Book 0 then falls into the default branch of
            // getChapterCount.
            bookId = it.getInt(bookNameKey)
            chapter = it.getInt(chapterKey)

            realName = it.getString(realNameKey).toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        BibleUtils.initialize(requireContext())
        binding = FragmentVersesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    // Number of chapters in the current book
    fun getChapterCount(): Int {
        // Worked case: bookId 19 returns 150, while 66 matches no branch and returns 22 from else.
        return when (bookId) {
            1 -> 50
            2 -> 40
            3 -> 27
            4 -> 36
            5 -> 34
            6 -> 24
            7 -> 21
            8 -> 4
            9 -> 31
            10 -> 24
            11 -> 22
            12 -> 25
            13 -> 29
            14 -> 36
            15 -> 10
            16 -> 13
            17 -> 10
            18 -> 42
            19 -> 150
            20 -> 31
            21 -> 12
            22 -> 8
            23 -> 66
            24 -> 52
            25 -> 5
            26 -> 48
            27 -> 12
            28 -> 14
            29 -> 3
            30 -> 9
            31 -> 1
            32 -> 4
            33 -> 7
            34 -> 3
            35 -> 3
            36 -> 3
            37 -> 2
            38 -> 14
            39 -> 4
            40 -> 28
            41 -> 16
            42 -> 24
            43 -> 21
            44 -> 28
            45 -> 16
            46 -> 16
            47 -> 13
            48 -> 6
            49 -> 6
            50 -> 4
            51 -> 4
            52 -> 5
            53 -> 3
            54 -> 6
            55 -> 4
            56 -> 3
            57 -> 1
            58 -> 13
            59 -> 5
            60 -> 5
            61 -> 3
            62 -> 5
            63 -> 1
            64 -> 1
            65 -> 1

            else -> {
                22
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // mAdView is assigned in onViewCreated, so this assumes the view was fully created.
        mAdView.destroy()

        // tts is only set in onViewCreated, so this skips the shutdown, and the clearing of the
        // shared sets, when the view was torn down before that ran.
        if (this::tts.isInitialized) {
            tts.stop()
            tts.shutdown()
            BibleUtils.selectedIds.clear()
            BibleUtils.copiedVerses.clear()
            BibleUtils.bookmarks.clear()
        }

        // Drops the binding so the destroyed view hierarchy is not held after this point.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val facebookLink = Intent(Intent.ACTION_VIEW, facebook)
        val telegramLink = Intent(Intent.ACTION_VIEW, telegram)
        val moreApps = Intent(Intent.ACTION_VIEW, play)
        val rateApp = Intent(Intent.ACTION_VIEW, appPage)
        when (item.itemId) {
            R.id.bookmarks -> {
                // The safe call skips navigation when the fragment has no view at that moment.
                val navcontroller = view?.findNavController()
                navcontroller?.navigate(
                    R.id.action_versesFragment_to_bookmarkFragment,
                    null
                )
                return true
            }
            R.id.settings -> {
                val navcontroller = view?.findNavController()
                navcontroller?.navigate(
                    R.id.action_versesFragment_to_settingsFragment,
                    null
                )
                return true
            }
            R.id.share_option -> {
                val whatsappIntent =
                    Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(
                            Intent.EXTRA_SUBJECT,
                            getString(R.string.whatsapp)
                        )
                        .putExtra(
                            Intent.EXTRA_TEXT, " download my Bible App using this link \n" +
                                    "https://play.google.com/store/apps/details?id=com.example.bible"
                        )

                // The share intent is started only if some activity can handle a text/plain send,
                // which avoids ActivityNotFoundException.
                val handler = activity?.packageManager
                    ?.resolveActivity(whatsappIntent, 0)
                if (handler != null) startActivity(whatsappIntent)
                return true
            }
            R.id.sidemenu -> {
                // The external links are started without a resolve check, unlike the share option.
                context?.startActivity(facebookLink)
                return true
            }
            R.id.rate_app -> {
                context?.startActivity(rateApp)
                return true
            }
            R.id.more_apps -> {
                context?.startActivity(moreApps)
                return true
            }
            R.id.search -> {

                // Unlike the other menu branches, the fragment's findNavController() throws if the
                // fragment is not inside a navigation host.
                findNavController().navigate(
                    R.id.action_versesFragment_to_toSearchFragment, null

                )
                return true
            }


            else -> {
                // Returning false lets the activity or other fragments handle menu items not
                // listed here.
                return false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tts = TextToSpeech(requireContext(), this)

        // Hidden until at least one verse is selected.
        binding!!.bottomLayout.visibility = View.GONE


        // The key "rateApp" defaults to true, so on first use the back-press rating callback is
        // registered.
        val ratePrefsName = "com.example.goodnewbible"
        val ratePrefs = requireActivity().getSharedPreferences(
            ratePrefsName, Context.MODE_PRIVATE
        )

        // Ask for a rating on back press until the user has dealt with it
        if (ratePrefs.getBoolean("rateApp", true)) {
            // Bound to viewLifecycleOwner, so the callback is removed when this view is destroyed.
            activity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                RateAppBackPressedCallback(this, ratePrefs)
            )
        }

        // The BibleUtils sets are shared state that outlives this view, so each chapter view
        // starts with no selection.
        BibleUtils.selectedIds.clear()
        BibleUtils.copiedVerses.clear()
        BibleUtils.bookmarks.clear()

        mAdView = view.findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        recyclerView = binding!!.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // Tapping a verse toggles its selection and the bottom action bar
        val versesAdapter = VerseAdapter { verse ->

            val id = verse.id
            val chapterNumber = verse.chapter
            val verseNumber = verse.verseNumber
            // Strips HTML markup so the stored and shared text is plain.
            val contentText = Html.fromHtml(verse.text).toString()
            // For realName "X", chapter 3 and verse 16, this gives "X: 3:16 \n" followed by the
            // verse text. The string is both the selection key and what is copied.
            val selectionText = "$realName: $chapterNumber:$verseNumber \n$contentText"

            // Selection is decided by this formatted text, not by id, so the ids in selectedIds
            // follow the text entries.
            val isSelected = BibleUtils.copiedVerses.contains(selectionText)

            when {
                isSelected -> {
                    BibleUtils.selectedIds.remove(id)
                    BibleUtils.copiedVerses.remove(selectionText)
                    if (BibleUtils.copiedVerses.isEmpty()) binding!!.bottomLayout.visibility =
                        View.GONE
                }
                else -> {
                    BibleUtils.selectedIds.add(id)
                    BibleUtils.copiedVerses.add(selectionText)
                    if (BibleUtils.copiedVerses.isEmpty()) binding!!.bottomLayout.visibility =
                        View.GONE
                    else binding!!.bottomLayout.visibility =
                        View.VISIBLE
                }
            }

            // The bar's listeners are rebound on every tap. The bookmark listener always carries
            // the chapter, verse and text of the most recently tapped verse.
            binding!!.share.setOnClickListener(ShareClickListener(this@VersesFragment))
            binding!!.copy.setOnClickListener(ClipboardCopyListener(this@VersesFragment))
            binding!!.audio.setOnClickListener(AudioClickListener(this@VersesFragment))
            binding!!.bookmark.setOnClickListener(
                BookmarkClickListener(this@VersesFragment, chapterNumber, verseNumber, contentText)
            )
        }
        recyclerView.adapter = versesAdapter

        // Collection runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed. Each emission replaces the adapter's list.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            viewModel.bookRepository.getVerses(bookId, chapter)
                .collect {
                    versesAdapter.submitList(it)
                }
        }

        binding!!.chapterTextView.apply {
            // For realName "X" and chapter 3 the label reads "X :3".
            text = "$realName :$chapter"
        }

        binding!!.apply {
            chapterTextView.setOnClickListener(ChapterTextClickListener(this@VersesFragment))

            // Back and next receive the binding and adapter, so they can update the label and list
            // without going through this fragment.
            backButton.setOnClickListener(BackButtonClickListener(this@VersesFragment, this, versesAdapter))

            nextButton.setOnClickListener(NextButtonClickListener(this@VersesFragment, this, versesAdapter))
        }
    }


    companion object {

        /**
         * These keys must match the names used by whoever builds this fragment's argument bundle.
         */
        private var realNameKey = "realName"

        private var bookNameKey = "bookName"
        private var chapterKey = "chapter"

        /**
         * Gives the listener classes access to the private view model and book id.
         */
        fun getViewModel(fragment: VersesFragment) = fragment.viewModel

        fun getBookId(fragment: VersesFragment) = fragment.bookId

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.verse_menu, menu)

        menu.findItem(R.id.share_option)
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // Speech is set to UK English. If the engine reports a status other than SUCCESS,
            // nothing is set and no message is shown.
            val result = tts.setLanguage(Locale.UK)
            if (result == TextToSpeech.LANG_MISSING_DATA
                || result == TextToSpeech.LANG_NOT_SUPPORTED
            ) {
                Toast.makeText(context, "Language not supported!!", Toast.LENGTH_SHORT).show()
            }
        }
    }


}
