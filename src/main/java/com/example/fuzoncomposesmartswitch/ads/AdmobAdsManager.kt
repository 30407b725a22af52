/*
 * Loads and shows Google Mobile Ads for the app: an app-open ad, interstitials, native ads for
 * onboarding and dashboard screens, and an adaptive banner. Each load method first checks
 * Constants flags (subscription and remote on/off switches, sometimes network), then requests an
 * ad and keeps it in a field of this singleton. The matching show method reads that field,
 * attaches a full-screen callback, shows the ad, and clears the field on dismissal or failed show
 * so a later load can fill it again. Both interstitial loaders and both interstitial show methods
 * share one slot, mInterstitialAd, so an ad loaded by either loader can be shown by either show
 * method. Native ads sit in Compose mutable state so composables reading them update when a load
 * completes.
 */
package com.example.fuzoncomposesmartswitch.ads

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import com.example.fuzoncomposesmartswitch.presentation.util.AppUtils
import com.example.fuzoncomposesmartswitch.presentation.util.Constants
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd

object AdmobAdsManager {
    /**
     * Holds the loaded app-open ad until showAppOpen's callback drops it after dismissal or a
     * failed show.
     */
    private var appOpenAd: AppOpenAd? = null
    private val TAG = javaClass.simpleName
    private var isAppOpenLoading = false
    /**
     * Each waiter is invoked with the same result as the caller that started the load, then the
     * list is cleared, so a waiter is answered once.
     */
    private val waitingForAppOpen = mutableListOf<(Boolean) -> Unit>()
    /**
     * Set to true by onAdShowedFullScreenContent and back to false on dismissal or failed show;
     * public so other code can tell an app-open ad is on screen.
     */
    var isAppOpenShowing = false
    /**
     * The result is false when subscribed, offline or switched off, otherwise it reports the SDK's
     * load outcome. The pending-load check comes first, so a caller arriving mid-load gets that
     * load's result even if the flags changed. An already-held appOpenAd is not checked, so a
     * successful call replaces it.
     */
    fun loadAppOpenAd(
        context: Context,
        isAdLoaded: (Boolean) -> Unit
    ) {
        Log.d(TAG, "loadAppOpenAd: ${Constants.isSubscribed}")
        // A caller arriving while a load is pending is answered when that load ends.
        if (isAppOpenLoading) { waitingForAppOpen += isAdLoaded; return }
        if (Constants.isSubscribed) {
            isAdLoaded.invoke(false)
            return
        }
        // Check if internet is available
        if (!AppUtils.isNetworkAvailable(context)) {
            Log.d(TAG, "loadAppOpenAd: internet off ")
            isAdLoaded.invoke(false)
            return
        }

        if (!Constants.isAppOpenOnOff) {
            isAdLoaded.invoke(false)
            return
        }
        // Set before the request so any call made until a callback fires is queued instead of
        // sending a second request.
        isAppOpenLoading = true
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            context,
            Constants.APP_OPEN_AD_ID,
            request,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(p0: AppOpenAd) {
                    appOpenAd = p0
                    isAppOpenLoading = false
                    // The first caller is answered before the queued waiters, which then run in
                    // the order they arrived.
                    isAdLoaded.invoke(true)
                    waitingForAppOpen.onEach { it(true) }.clear()
                    Log.d(TAG, "onAdLoaded.")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Handle the error.
                    isAppOpenLoading = false
                    isAdLoaded.invoke(false)
                    waitingForAppOpen.onEach { it(false) }.clear()
                    Log.d(TAG, "onAdFailedToLoad: " + loadAdError.message)
                }
            }
        )
    }

    /**
     * shouldMoveNext is only called from the callback, so it runs only when an ad was held; with
     * appOpenAd null every safe call is skipped and nothing is invoked.
     */
    fun showAppOpen(
        activity: Activity,
        shouldMoveNext: () -> Unit
    ) {
        // Set the fullscreen callback.
        appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                isAppOpenShowing = false
                // The shown ad is dropped, so a new loadAppOpenAd must succeed before another
                // showAppOpen can display anything.
                appOpenAd = null
                shouldMoveNext.invoke()
                Log.d(TAG, "onAdDismissedFullScreenContent.")
            }

            override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                isAppOpenShowing = false
                appOpenAd = null
                shouldMoveNext.invoke()
                Log.d(
                    TAG, "onAdFailedToShowFullScreenContent: " + adError.message
                )
            }

            override fun onAdShowedFullScreenContent() {
                isAppOpenShowing = true
                Log.d(TAG, "onAdShowedFullScreenContent.")
            }
        }

        // Ensure immersive mode is set before showing the ad
        appOpenAd?.setImmersiveMode(true)
        appOpenAd?.show(activity)
    }

    /**
     * Single interstitial slot shared by both loaders and both show methods; the loaders return
     * early while it is filled.
     */
    var mInterstitialAd: InterstitialAd? = null

    /**
     * Set to true when loadOnBoardingInter sends its request and back to false when either load
     * callback runs.
     */
    var isRequestSend: Boolean = false
    /**
     * Loads only when Constants.isOnBoardingInterOff is true, the user is not subscribed and the
     * slot is empty; there is no network check before the request.
     */
    fun loadOnBoardingInter(mContext: Context) {
        if (!Constants.isOnBoardingInterOff) return
        if (Constants.isSubscribed) return
        if (mInterstitialAd != null) return
        val adRequest = AdRequest.Builder().build()
        val adUnitId = Constants.INTER_AD_ID
        isRequestSend = true
        Log.d(TAG, "loadAdMobInterstitialAds: isRequestSend $isRequestSend")

        InterstitialAd.load(
            mContext,
            adUnitId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.e(TAG, "Interstitial ad loaded")
                    super.onAdLoaded(interstitialAd)
                    mInterstitialAd = interstitialAd
                    isRequestSend = false
                    Log.e(TAG, "onAdLoaded: isRequestSend $isRequestSend")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    mInterstitialAd = null
                    isRequestSend = false
                    Log.e(TAG, "onAdFailedToLoad: isRequestSend $isRequestSend")
                    Log.e(TAG, "onAdFailedToLoad: " + "Inter$loadAdError")
                }
            }
        )
    }

    /**
     * listener.onAdClosed is the continuation in every outcome: no ad held, subscribed user,
     * failed show, or dismissal after the ad was shown.
     */
    fun showOnboardingInter(activity: Activity, listener: InterstitialAdListener) {
        if (mInterstitialAd != null) {
            if (!Constants.isSubscribed) {
                mInterstitialAd?.fullScreenContentCallback = object :
                    FullScreenContentCallback() {
                    override fun onAdFailedToShowFullScreenContent(error: AdError) {
                        mInterstitialAd = null
                        listener.onAdClosed()
                        Log.e(TAG, "The ad failed to show.")
                    }

                    override fun onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent()
                        Log.d(TAG, "The ad was shown.")
                    }

                    override fun onAdDismissedFullScreenContent() {
                        // Clearing frees the slot, here and on a failed show. Both load methods
                        // return early while an ad is held, so this is what lets them fetch another.
                        mInterstitialAd = null

                        listener.onAdClosed()
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                    }
                }

                // Immersive mode is set before show so the ad opens with system bars hidden.
                mInterstitialAd?.setImmersiveMode(true)
                mInterstitialAd?.show(activity)

            } else listener.onAdClosed()

        } else listener.onAdClosed()
    }

    //InterstitialAd
    var isInterstitialAdLoading = false
    /**
     * Same gates as loadOnBoardingInter plus isInterstitialAdLoading, which blocks a second
     * request while one is pending; the result fills the same shared slot.
     */
    fun loadInterstitial(context: Context) {
        Log.d(TAG, "loadInterstitial: ${Constants.isSubscribed}")
        if (!Constants.isOnBoardingInterOff) return
        if (Constants.isSubscribed) return
        if (isInterstitialAdLoading) return
        if (mInterstitialAd != null) return
        val interstitialAdRequest: AdRequest = AdRequest.Builder().build()
        isInterstitialAdLoading = true
        InterstitialAd.load(
            context,
            Constants.INTER_AD_ID,
            interstitialAdRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    Log.e(TAG,"InterstitialAd loaded")
                    isInterstitialAdLoading = false
                }

                override fun onAdFailedToLoad(p0: LoadAdError) {
                    mInterstitialAd = null
                    isInterstitialAdLoading = false

                    Log.e(TAG,"InterstitialAd failed:" + p0.message + "")
                }
            }
        )
    }

    /**
     * isAdDismissed receives false on every path, so it signals that the caller may continue
     * rather than whether an ad appeared.
     */
    fun showInterstitial(
        activity: Activity,
        shouldLoadNextAd: Boolean,
        isAdDismissed: (Boolean) -> Unit
    ) {

        if (!Constants.isOnBoardingInterOff) {
            isAdDismissed.invoke(false)
            return
        }
        if (Constants.isSubscribed) {
            isAdDismissed.invoke(false)
            return
        }
        if (mInterstitialAd != null) {
            if (mInterstitialAd != null) {
                mInterstitialAd?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdClicked() {}
                        override fun onAdDismissedFullScreenContent() {
                            mInterstitialAd = null
                            // The reload is sent before the caller is told to continue, so the
                            // next ad is already loading; loadInterstitial still applies its own
                            // flag and subscription checks.
                            if (shouldLoadNextAd) loadInterstitial(activity)
                            isAdDismissed.invoke(false)
                        }

                        override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                            mInterstitialAd = null
                            isAdDismissed.invoke(false)
                        }

                        override fun onAdShowedFullScreenContent() {

                        }

                    }

            }
            if (mInterstitialAd != null) {
                mInterstitialAd?.setImmersiveMode(true)
            }
            // The outer null check ensures the slot is filled here, since nothing between that
            // check and this line clears it.
            mInterstitialAd!!.show(activity)
            Log.e(TAG,"ifInterstitial")

        } else {
            Log.e(TAG,"elseInterstitial")
            isAdDismissed.invoke(false)
        }

    }
    /**
     * Single-callback contract for showOnboardingInter; onAdClosed means the flow may move on,
     * whether or not an ad was seen.
     */
    interface InterstitialAdListener {
        fun onAdClosed()
    }

    /**
     * Compose state, so any composable reading onBoardingNativeAd recomposes when the loader
     * assigns the ad.
     */
    private val onBoardingNativeAdState = mutableStateOf<NativeAd?>(null)

    private var isNativeAdLoading = false
    /**
     * Setting this to null lets loadOnboardingNative fetch again, because that method returns
     * while an ad is held.
     */
    var onBoardingNativeAd: NativeAd?
        get() = onBoardingNativeAdState.value
        set(value) {
            onBoardingNativeAdState.value = value
        }

    /**
     * Gates run in order: remote switch, subscription, already-held ad, in-flight request, then
     * network; only when all pass is the loading flag set and a request sent.
     */
    fun loadOnboardingNative(activity: Activity) {
        Log.d(TAG, "loadOnboardingNative: ")

        if (!Constants.isOnBoardingNativeOnOff) {
            Log.d(TAG, "loadPreloadNative: remote ad is off")
            return
        }

        if (Constants.isSubscribed) {
            Log.d(TAG, "loadPreloadNative: user is premium, skipping ad load")
            return
        }

        if (onBoardingNativeAd != null) {
            Log.d(TAG, "loadPreloadNative: ad already loaded, reuse it")
            return
        }

        if (isNativeAdLoading) {
            Log.d(TAG, "loadPreloadNative: ad is currently loading, skip duplicate request")
            return
        }

        if (!AppUtils.isNetworkAvailable(activity)) {
            Log.d(TAG, "loadPreloadNative: no internet")
            return
        }

        isNativeAdLoading = true

        // The success path is forNativeAd, which both stores the ad and clears the loading flag;
        // the listener's onAdLoaded only logs, and onAdFailedToLoad only clears the flag, leaving
        // the slot null.
        val adLoader = AdLoader.Builder(activity, Constants.NATIVE_AD_ID)
            .forNativeAd { nativeAd ->
                onBoardingNativeAd = nativeAd
                isNativeAdLoading = false
                Log.d(TAG, "loadPreloadNative: ad loaded successfully")
            }
            .withAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Log.d(TAG, "onAdLoaded: native triggered")
                }

                override fun onAdFailedToLoad(p0: LoadAdError) {
                    isNativeAdLoading = false
                    Log.e(TAG, "onAdFailedToLoad: native ${p0.message}")
                }
            })
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
        Log.d(TAG, "loadPreloadNative: ad load requested")
    }



// ---------------------------------------------------------------------------------------------------------------------------------- //

    private val dashboardNativeAdState = mutableStateOf<NativeAd?>(null)
    private var isDashboardNativeAdLoading = false
    var dashboardNativeAd: NativeAd?
        get() = dashboardNativeAdState.value
        set(value) {
            dashboardNativeAdState.value = value
        }


    /**
     * Same gating and loading as loadOnboardingNative but with its own state and flag, so the
     * dashboard ad is held and reloaded separately even though both use Constants.NATIVE_AD_ID.
     */
    fun loadDashboardNative(activity: Activity) {
        Log.d(TAG, "loadOnboardingNative: ")

        if (!Constants.isDashboardNativeOnOff) {
            Log.d(TAG, "loadPreloadNative: remote ad is off")
            return
        }

        if (Constants.isSubscribed) {
            Log.d(TAG, "loadPreloadNative: user is premium, skipping ad load")
            return
        }

        if (dashboardNativeAd != null) {
            Log.d(TAG, "loadPreloadNative: ad already loaded, reuse it")
            return
        }

        if (isDashboardNativeAdLoading) {
            Log.d(TAG, "loadPreloadNative: ad is currently loading, skip duplicate request")
            return
        }

        if (!AppUtils.isNetworkAvailable(activity)) {
            Log.d(TAG, "loadPreloadNative: no internet")
            return
        }

        isDashboardNativeAdLoading = true

        val adLoader = AdLoader.Builder(activity, Constants.NATIVE_AD_ID)
            .forNativeAd { nativeAd ->
                dashboardNativeAd = nativeAd
                isDashboardNativeAdLoading = false
                Log.d(TAG, "loadPreloadNative: ad loaded successfully")
            }
            .withAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Log.d(TAG, "onAdLoaded: native triggered")
                }

                override fun onAdFailedToLoad(p0: LoadAdError) {
                    isDashboardNativeAdLoading = false
                    Log.e(TAG, "onAdFailedToLoad: native ${p0.message}")
                }
            })
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
        Log.d(TAG, "loadPreloadNative: ad load requested")
    }


    // ---------------------------------------------------------------------------------------------------------------------------------- //


    private val clonePhoneNativeAdState = mutableStateOf<NativeAd?>(null)
    private var isCloneNativeAdLoading = false
    /**
     * Same Compose-state wrapper as the other native slots; assigning it updates every composable
     * reading clonePhoneNativeAd.
     */
    var clonePhoneNativeAd: NativeAd?
        get() = clonePhoneNativeAdState.value
        set(value) {
            clonePhoneNativeAdState.value = value
        }

    // ---------------------------------------------------------------------------------------------------------------------------------- //

    var adView: AdView? = null
    /**
     * Returns the new AdView, or null when subscribed, switched off or given no container; in the
     * first two cases a non-null container is hidden, and when the flags allow ads the container
     * is made visible before the null check.
     */
    fun loadBannerAd(
        adLayout: FrameLayout?, activity: Activity, listener: AdmobBannerAdListener
    ): AdView? {
        if (Constants.isSubscribed) {
            adLayout?.visibility = View.GONE
            return null
        }

        if (!Constants.isBannerAdOnOff) {
            adLayout?.visibility = View.GONE
            return null
        }
        adLayout?.visibility = View.VISIBLE

        if (adLayout == null) return null
        // Old views are removed so the container holds only this banner. The adView field always
        // points to the newest one; the one it replaces is destroyed when it leaves this container
        // or its screen is gone, and kept while an earlier screen still shows it.
        adView?.let { if (it.parent == adLayout || (it.context as Activity).isDestroyed) it.destroy() }
        adLayout.removeAllViews()

        // Create a new ad view
        val adRequest = AdRequest.Builder().build()
        // A fresh AdView is built for each call, and its size is set before loadAd because the SDK
        // needs the size before a request.
        adView = AdView(activity)
        adView?.adUnitId = Constants.BANNER_AD_ID
        adView?.setAdSize(
            getAdSize(
                adLayout,
                activity
            )
        )

        adLayout.addView(adView)
        // Start loading the ad in the background.
        adView?.loadAd(adRequest)
        Log.e(TAG, "${activity.localClassName} AdManager Banner Ad Load Request sent")
        // The listener reports to the caller and hides the container on failure, leaving the
        // earlier visibility change only for a successful load.
        adView?.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                Log.e(
                    TAG,
                    "${activity.localClassName} AdManager Banner Ad Loaded"
                )
                listener.onAdLoaded()

            }

            override fun onAdFailedToLoad(p0: LoadAdError) {
                Log.e(TAG, "AdManager Banner Ad Failed To Load")
                super.onAdFailedToLoad(p0)
                // Hiding the container on failure keeps an empty banner strip off the screen; the
                // captured adLayout is known to be non-null here.
                adLayout.visibility = View.GONE
                listener.onAdFailed()

            }
        }
        return adView

    }

    /**
     * onAdLoaded and onAdFailed map directly to the banner's load outcome; neither is called when
     * the banner is skipped before loading.
     */
    interface AdmobBannerAdListener {
        fun onAdLoaded()
        fun onAdFailed()
    }

    /**
     * Converts the container width to dp for an anchored adaptive banner. A container not yet laid
     * out reports width 0, so the screen width is used instead: 1080 px at density 2.75 gives
     * 392.7, truncated to 392 dp.
     */
    fun getAdSize(ad_view_container: FrameLayout, activity: Activity): AdSize {
        val display = activity.windowManager!!.defaultDisplay

        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density

        var adWidthPixels = ad_view_container.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = widthPixels
        }

        // Truncation by toInt rounds down, so the requested banner width never exceeds the
        // available space in dp.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }
}
