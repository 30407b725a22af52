/*
 * Robolectric tests of the ad manager and remote config, run against MainActivity through a
 * Compose rule. Each ad test switches one ad kind on through Constants, loads through
 * AdmobAdsManager, and waits on its static fields or callbacks with waitFor. resetFlags turns the
 * flags and unit ids back off after every test, so one test's settings do not carry into the next.
 * The native test renders NativeAdComposable and searches the view tree for the ad's text.
 */
package com.example.fuzoncomposesmartswitch

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.example.fuzoncomposesmartswitch.ads.AdmobAdsManager
import com.example.fuzoncomposesmartswitch.ads.NativeAdComposable
import com.example.fuzoncomposesmartswitch.presentation.util.Constants
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.quabebex.shareit.ui.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class AdsAndRemoteConfigTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val activity by lazy { rule.activity } // read once: each read of rule.activity runs the main looper

    @After
    fun resetFlags() {
        Constants.isOnBoardingInterOff = false
        Constants.INTER_AD_ID = ""
        Constants.isAppOpenOnOff = false
        Constants.APP_OPEN_AD_ID = ""
    }

    @Test
    fun interstitialShownThroughTheManagerCallsTheDismissalCallback() {
        Constants.isOnBoardingInterOff = true
        Constants.INTER_AD_ID = "interstitial-unit"
        AdmobAdsManager.loadInterstitial(activity)
        // Loading is asynchronous, so the test polls for up to 30 seconds until the ad arrives.
        waitFor(30_000) { AdmobAdsManager.mInterstitialAd != null }
        val shown = AdmobAdsManager.mInterstitialAd
        var dismissed = false
        AdmobAdsManager.showInterstitial(activity, true) { dismissed = true }
        waitFor(30_000) { dismissed }
        waitFor(30_000) { AdmobAdsManager.mInterstitialAd.let { it != null && it !== shown } } // the next one, as asked
    }

    @Test
    fun anOnboardingInterstitialThatFailsToShowFreesTheSlotForTheNextLoad() {
        Constants.isOnBoardingInterOff = true
        Constants.INTER_AD_ID = "interstitial-unit"
        AdmobAdsManager.loadOnBoardingInter(activity)
        waitFor(30_000) { AdmobAdsManager.mInterstitialAd != null }
        var closed = false
        AdmobAdsManager.showOnboardingInter(activity, object : AdmobAdsManager.InterstitialAdListener {
            override fun onAdClosed() { closed = true }
        })
        // Calls the ad's own full-screen callback directly to act out a failed show. The manager
        // must then report the close and clear mInterstitialAd.
        AdmobAdsManager.mInterstitialAd!!.fullScreenContentCallback!!.onAdFailedToShowFullScreenContent(AdError("not shown"))
        assertTrue(closed)
        assertNull(AdmobAdsManager.mInterstitialAd)
    }

    @Test
    fun anAppOpenRequestMadeWhileOneLoadsIsAnsweredWithIt() {
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        Constants.isAppOpenOnOff = true
        Constants.APP_OPEN_AD_ID = "app-open-unit"
        val answers = mutableListOf<Boolean>()
        // The second request starts while the first is still loading; both callbacks must answer
        // true.
        repeat(2) { AdmobAdsManager.loadAppOpenAd(activity) { answers += it } }
        waitFor(30_000) { answers.size == 2 }
        assertEquals(listOf(true, true), answers)
    }

    @Test
    fun aNativeAdSlotShowsEachNewAdItIsGiven() {
        val ad = mutableStateOf<NativeAd?>(null)
        activity.setContent { NativeAdComposable(nativeAd = ad.value, isRetrying = false) }
        // Collects the text of every TextView under a view, depth first, so the check does not
        // depend on how the ad layout nests its views.
        fun texts(view: View): List<CharSequence> = when (view) {
            is TextView -> listOf(view.text)
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Each round loads a new ad into the same state. The second round therefore checks that
        // the slot shows the replacement and not only the first ad it received.
        listOf("first", "second").forEach { unit ->
            AdLoader.Builder(activity, unit).forNativeAd { ad.value = it }.build().loadAd(AdRequest.Builder().build())
            rule.waitForIdle() // the load's answer, then the recomposition it brings
            assertTrue(texts(activity.window.decorView).any { it.toString() == "Ad unit $unit" })
        }
    }

    @Test
    fun failedRemoteConfigFetchLeavesTheDefaults() {
        // Waits until the fetch logs its failure, so the assertions run after the fetch has ended.
        waitFor(30_000) { ShadowLog.getLogsForTag("RemoteConfigUtils").any { it.msg == "fetchRemoteConfig: failed" } }
        with(Constants) {
            // The seven on/off flags must be false and the four unit ids empty, in the order of
            // the list below.
            assertEquals(
                listOf(false, false, false, false, false, false, false, "", "", "", ""),
                listOf(
                    isAppOpenOnOff, isOnBoardingNativeOnOff, isDashboardNativeOnOff, isOnBoardingInterOff,
                    isOnDashboardInterOff, isOnSuccessInterOff, isBannerAdOnOff,
                    APP_OPEN_AD_ID, NATIVE_AD_ID, INTER_AD_ID, BANNER_AD_ID
                )
            )
        }
    }
}
