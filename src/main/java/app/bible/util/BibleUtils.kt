/*
 * BibleUtils is one app-wide object that holds shared reading state, display settings, verse
 * selection lists and the current interstitial ad, plus lookup and device helpers. The ad flow
 * starts with initialize for the SDK, then loadInterstitialAd, which fills interstitialAd later
 * from a callback. showInterstitialAd displays whatever ad is held, and refreshInterstitialAd
 * reloads only when an ad is already held. Callers change the lists in place;
 * ClipboardCopyListener reads copiedVerses and then clears it together with bookmarks.
 */
package app.bible.util

import android.content.Context
import android.graphics.Typeface
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.preference.PreferenceManager
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.obtarel.xhosabible.R

/**
 * Util class that contain common functions and variables often used in the app
 */
object BibleUtils {
    /**
     * These start at 0, which is not a valid id for the book name lookups below, so a name looked
     * up before they are set falls to the fallback branch and gives the last book's name.
     */
    var lastBook = 0
    var lastChapter = 0
    var lastVerse = 0
    var zoomLevel = 1
    var fontFamily = ""
    var typeface : Typeface? = null

    /**
     * Display settings, set by Welcome from the saved values and by Settings: text size in sp, font
     * number (1 to 18), language option (1 isiXhosa, 2 English, other both) and the text colour
     * resource.
     */
    @JvmField var textSize = 22
    @JvmField var typefaceNo = 14
    @JvmField var showOption = 3
    var color = R.color.black

    /**
     * Only the references are fixed; callers add to and clear the contents, and
     * ClipboardCopyListener joins copiedVerses one per line before emptying both lists.
     */
    val bookmarks: MutableList<Int> = mutableListOf()
    val copiedVerses: MutableList<String> = mutableListOf()
    /**
     * Unlike the other lists this one is a var, so it can be swapped for a new list, and any code
     * still holding the old list will not see the change.
     */
    var selectedVerses: MutableList<String> = mutableListOf()
    val selectedIds: MutableList<Int> = mutableListOf()

    /**
     * This stays null until a load succeeds and is set back to null when a load fails; the show
     * and refresh helpers both test it.
     */
    var interstitialAd: InterstitialAd? = null

    /** Starts the ads SDK. */
    fun initialize(context: Context) {
        MobileAds.initialize(context)
    }

    /**
     * The call returns at once, and the result lands in interstitialAd from the callback. If two
     * loads overlap, the last callback to run decides the stored ad.
     */
    fun loadInterstitialAd(context: Context) {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
            object : InterstitialAdLoadCallback() {
                // Clearing the field also stops refreshInterstitialAd from loading again, so after
                // a failure only a direct call to this method brings an ad back.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("WelcomeFragment", adError.message)
                    interstitialAd = null
                }

                override fun onAdLoaded(adLoaded: InterstitialAd) {
                    Log.d("WelcomeFragment", "Intersitial Ad was loaded.")
                    // The content callbacks below only log, so a dismissed ad stays in
                    // interstitialAd until another load replaces it.
                    interstitialAd = adLoaded
                    // Each newly loaded ad gets the content callback.
                    adLoaded.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                Log.d("WelcomeFragment", "Ad was dismissed")
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                Log.d("WelcomeFragment", "Ad failed to show.")
                            }

                            override fun onAdShowedFullScreenContent() {
                                Log.d("WelcomeFragment", "Ad showed full screen content")
                            }
                        }
                }
            })
    }

    /**
     * Ids 1 to 65 map in order from Genesis. Any other id falls to the else branch, so 0,
     * negatives and 66 all give "IsiTyhilelo".
     */
    fun getBookNameXhosa(bookId: Int): String {
        return when (bookId) {
            1 -> "Genesis"
            2 -> "Eksodus"
            3 -> "Levitikus"
            4 -> "Numeri"
            5 -> "Duteronomi"
            6 -> "UYoshuwa"
            7 -> "AbaGwebi"
            8 -> "URute"
            9 -> "1 KaSamuweli"
            10 -> "2 KaSamuweli"
            11 -> "1 YooKumkani"
            12 -> "2 YooKumkani"
            13 -> "1 YeziKronike"
            14 -> "2 YeziKronike"
            15 -> "UEzra"
            16 -> "UNehemiya"
            17 -> "UEstere"
            18 -> "UYobhi"
            19 -> "IiNdumiso"
            20 -> "ImiZekeliso"
            21 -> "INtshumayeli"
            22 -> "INgoma yazo iiNgoma"
            23 -> "UIsaya"
            24 -> "UYeremiya"
            25 -> "IziLilo"
            26 -> "UHezekile"
            27 -> "UDaniyeli"
            28 -> "UHoseya"
            29 -> "UYoweli"
            30 -> "UAmos"
            31 -> "UObhadiya"
            32 -> "UYona"
            33 -> "UMika"
            34 -> "UNahum"
            35 -> "UHabhakuki"
            36 -> "UZefaniya"
            37 -> "UHagayi"
            38 -> "UZekariya"
            39 -> "UMalaki"
            40 -> "UMateyu"
            41 -> "UMarko"
            42 -> "ULuka"
            43 -> "UYohane"
            44 -> "IZenzo"
            45 -> "KwabaseRoma"
            46 -> "1 KwabaseKorinte"
            47 -> "2 KwabaseKorinte"
            48 -> "KumaGalati"
            49 -> "KwabaseEfese"
            50 -> "KwabaseFilipi"
            51 -> "KwabaseKolose"
            52 -> "1 KwabaseTesalonika"
            53 -> "2 KwabaseTesalonika"
            54 -> "1 KuTimoti"
            55 -> "2 KuTimoti"
            56 -> "KuTito"
            57 -> "KuFilemon"
            58 -> "KumaHebhere"
            59 -> "EkaYakobi"
            60 -> "1 KaPetros"
            61 -> "2 KaPetros"
            62 -> "1 UYohane"
            63 -> "2 UYohane"
            64 -> "3 UYohane"
            65 -> "EkaYuda"
            else -> "IsiTyhilelo"
        }
    }

    /**
     * This follows the same id order and fallback as getBookNameXhosa, so both lookups must be
     * changed together to keep the two languages matched by id.
     */
    fun getBookNameEnglish(bookId: Int): String {
        return when (bookId) {
            1 -> "Genesis"
            2 -> "Exodus"
            3 -> "Leviticus"
            4 -> "Numbers"
            5 -> "Deuteronomy"
            6 -> "Joshua"
            7 -> "Judges"
            8 -> "Ruth"
            9 -> "1 Samuel"
            10 -> "2 Samuel"
            11 -> "1 Kings"
            12 -> "2 Kings"
            13 -> "1 Chronicles"
            14 -> "2 Chronicles"
            15 -> "Ezra"
            16 -> "Nehemiah"
            17 -> "Esther"
            18 -> "Job"
            19 -> "Psalm"
            20 -> "Proverbs"
            21 -> "Ecclesiastes"
            22 -> "Song of Solomon"
            23 -> "Isaiah"
            24 -> "Jeremiah"
            25 -> "Lamentations"
            26 -> "Ezekiel"
            27 -> "Daniel"
            28 -> "Hosea"
            29 -> "Joel"
            30 -> "Amos"
            31 -> "Obadiah"
            32 -> "Jonah"
            33 -> "Micah"
            34 -> "Nahum"
            35 -> "Habakkuk"
            36 -> "Zephaniah"
            37 -> "Hagai"
            38 -> "Zechariah"
            39 -> "Malachi"
            40 -> "Matthew"
            41 -> "Mark"
            42 -> "Luke"
            43 -> "John"
            44 -> "Acts"
            45 -> "Romans"
            46 -> "1 Corinthians"
            47 -> "2 Corinthians"
            48 -> "Galatians"
            49 -> "Ephesians"
            50 -> "Philippians"
            51 -> "Colossians"
            52 -> "1 Thessalonians"
            53 -> "2 Thessalonians"
            54 -> "1 Timothy"
            55 -> "2 Timothy"
            56 -> "Titus"
            57 -> "Philemon"
            58 -> "Hebrews"
            59 -> "James"
            60 -> "1 Peter"
            61 -> "2 Peter"
            62 -> "1 John"
            63 -> "2 John"
            64 -> "3 John"
            65 -> "Jude"
            else -> "Revelation"
        }
    }

    /**
     * This checks only the transport type of the active network. It does not check whether that
     * network actually reaches the internet, so a Wi-Fi link with no internet access still returns
     * true.
     */
    fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val network = connectivityManager.activeNetwork

        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)

        // When the active network has no capabilities to report, the result is false with no log
        // line.
        if (networkCapabilities == null)
            return false

        // The branch order only decides which transport gets logged, because any one match returns
        // true; other transports, such as Bluetooth, fall to false.
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                true
            }
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                true
            }
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                true
            }
            else -> false
        }
    }

    /**
     * LoadVersesTask calls this after every verse list it receives, so each update starts a new
     * load that replaces the held ad. When no ad is held, because none was ever loaded or the last
     * load failed, nothing happens.
     */
    fun refreshInterstitialAd(context: Context) {
        if (interstitialAd != null) {
            loadInterstitialAd(context)
        }
    }

    /**
     * The "enableSound" preference defaults to true, so sounds play until that setting is saved as
     * false.
     */
    fun playSound(soundFile: Int, context: Context) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val enableSound = preferences.getBoolean("enableSound", true)
        if (enableSound) {
            // Each call creates a new player for the given resource id, released when it completes.
            MediaPlayer.create(context, soundFile).apply { setOnCompletionListener { it.release() } }.start()
        }
    }

    /**
     * This shows the held ad on the given activity but does not clear or reload it, so a later
     * call shows the same ad object unless a load has replaced it.
     */
    fun showInterstitialAd(requireActivity: FragmentActivity) {
        if (interstitialAd != null) {
            interstitialAd?.show((requireActivity))
            Log.d("WelcomeFragment", "interstitil ad showed full screen loaded")
        }
    }
}
