// Stand-in for AppLovin MAX's interstitial (com.applovin.mediation.ads), which no served package
// provides: it holds only the members the app calls and serves no ad, so a load never completes.
package com.applovin.mediation.ads

import android.app.Activity
import com.applovin.mediation.MaxAdListener

class MaxInterstitialAd(val adUnitId: String, activity: Activity) {
    private var listener: MaxAdListener? = null

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun loadAd() {}
}
