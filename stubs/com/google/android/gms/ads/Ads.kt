// Stand-in for the Google Mobile Ads SDK (AdMob), package com.google.android.gms.ads: no ad serving here.
// It holds only the members the app calls. A load answers on the main looper through the SDK's own
// callbacks: an empty ad unit id fails to load, any other id loads an ad object.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd

internal fun loadOnMainLooper(adUnitId: String, onFailed: (LoadAdError) -> Unit, onLoaded: () -> Unit) {
    Handler(Looper.getMainLooper()).post {
        if (adUnitId.isEmpty()) onFailed(LoadAdError("Invalid request: the ad unit id is empty"))
        else onLoaded()
    }
}

object MobileAds {
    var isInitialized = false
        private set

    @JvmStatic
    fun initialize(context: Context) {
        isInitialized = true
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val message: String) {
    override fun toString() = message
}

class LoadAdError(message: String) : AdError(message)

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}

/** Body shared by the stand-in's AppOpenAd and InterstitialAd (not an SDK class). */
abstract class FullScreenAd internal constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    // Nothing is drawn here, so there is no system bar to hide.
    fun setImmersiveMode(immersiveModeEnabled: Boolean) {}

    /** Runs the full-screen events in the SDK's order; the stand-in's ad is closed at once. */
    fun show(activity: Activity) {
        Handler(Looper.getMainLooper()).post {
            fullScreenContentCallback?.onAdShowedFullScreenContent()
            fullScreenContentCallback?.onAdImpression()
            fullScreenContentCallback?.onAdDismissedFullScreenContent()
        }
    }
}

interface MediaContent

class AdLoader private constructor(
    private val adUnitId: String,
    private val nativeAdLoadedListener: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener?
) {
    fun loadAd(adRequest: AdRequest) = loadOnMainLooper(adUnitId, { adListener?.onAdFailedToLoad(it) }) {
        nativeAdLoadedListener?.onNativeAdLoaded(NativeAd("Ad unit $adUnitId"))
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var nativeAdLoadedListener: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { nativeAdLoadedListener = listener }
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        fun build() = AdLoader(adUnitId, nativeAdLoadedListener, adListener)
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        /** Height as the SDK documents it: 15% of the screen height, at least 50 dp and at most 90 dp. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) =
            AdSize(width, (context.resources.configuration.screenHeightDp * 15 / 100).coerceIn(50, 90))
    }
}

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null

    fun setAdSize(adSize: AdSize) {
        minimumHeight = (adSize.height * resources.displayMetrics.density).toInt()
    }

    fun loadAd(adRequest: AdRequest) =
        loadOnMainLooper(adUnitId, { adListener?.onAdFailedToLoad(it) }) { adListener?.onAdLoaded() }

    /** A destroyed banner reports nothing more, so an answer still on its way is dropped. */
    fun destroy() {
        adListener = null
    }
}
