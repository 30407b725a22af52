package common

import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * The base of the View screens (com.quabebex.shareit.ui): ads loaded for the screen are kept in
 * pendingExtras under their key until the screen uses or drops them.
 */
open class BaseActivity : AppCompatActivity() {
    val pendingExtras: MutableMap<String, Any> = mutableMapOf()

    /** Loads a full-screen ad for adUnitId and keeps it under key; onResult tells whether one loaded. */
    fun loadAd(adUnitId: String, key: String, onResult: (Boolean) -> Unit) {
        InterstitialAd.load(this, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                pendingExtras[key] = ad
                onResult(true)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) = onResult(false)
        })
    }

    /**
     * The Wi-Fi Direct link is gone or given up: screens that hold one close it and return to the
     * home screen. A screen without a link has nothing to do.
     */
    open fun disconnectAndGoToDashboard() {}
}
