// Stand-in for the Google Mobile Ads SDK (AdMob) app-open ad: no ad serving here.
// It holds only the members the app calls.
package com.google.android.gms.ads.appopen

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.loadOnMainLooper

class AppOpenAd private constructor() : FullScreenAd() {
    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, loadCallback: AppOpenAdLoadCallback) =
            loadOnMainLooper(adUnitId, loadCallback::onAdFailedToLoad) { loadCallback.onAdLoaded(AppOpenAd()) }
    }
}
