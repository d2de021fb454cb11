/*
 * Catches back presses on a screen and asks for a rating before leaving. The callback starts
 * enabled, and goBack must switch it off before it dispatches back again.
 */
package app.bible.core

import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * On back, asks for a rating. Rate opens the app's store page and stores "rateApp" false, so the
 * question is not asked again; either answer then lets the back press leave the screen.
 */
class RateAppBackPressedCallback(
    private val fragment: Fragment,
    private val prefs: SharedPreferences
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Dismissing the dialog without pressing a button leaves the callback on, so the screen
        // stays and the next back press asks again.
        AlertDialog.Builder(fragment.requireContext())
            .setMessage("Enjoying the app? Please rate it.")
            .setPositiveButton("Rate") { _, _ ->
                prefs.edit().putBoolean("rateApp", false).apply()
                val store = "https://play.google.com/store/apps/details?id=" + fragment.requireContext().packageName
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(store)))
                goBack()
            }
            .setNegativeButton("Later") { _, _ -> goBack() }
            .show()
    }

    private fun goBack() {
        // Switched off first, or the dispatch below would reach this callback again and reopen the
        // dialog; it stays off afterwards.
        isEnabled = false
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
