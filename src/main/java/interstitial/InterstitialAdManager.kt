package interstitial

import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.ads.MaxInterstitialAd

/** The one interstitial of the process and the listener it is given. */
object InterstitialAdManager {
    @JvmField
    var interstitialAd: MaxInterstitialAd? = null

    @JvmField
    val adListener: MaxAdListener = object : MaxAdListener {}
}
