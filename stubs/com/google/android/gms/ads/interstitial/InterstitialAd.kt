// Stand-in for the Google Mobile Ads SDK (AdMob) interstitial ad: no ad serving here.
// It holds only the members the app calls.
package com.google.android.gms.ads.interstitial

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.loadOnMainLooper

class InterstitialAd private constructor() : FullScreenAd() {
    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) =
            loadOnMainLooper(adUnitId, loadCallback::onAdFailedToLoad) { loadCallback.onAdLoaded(InterstitialAd()) }
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
