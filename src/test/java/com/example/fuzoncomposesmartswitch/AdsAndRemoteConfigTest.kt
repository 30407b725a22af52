package com.example.fuzoncomposesmartswitch

import android.os.Looper
import com.example.fuzoncomposesmartswitch.ads.AdmobAdsManager
import com.example.fuzoncomposesmartswitch.presentation.util.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdsAndRemoteConfigTest {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @After
    fun resetFlags() {
        Constants.isOnBoardingInterOff = false
        Constants.INTER_AD_ID = ""
    }

    @Test
    fun interstitialShownThroughTheManagerCallsTheDismissalCallback() {
        Constants.isOnBoardingInterOff = true
        Constants.INTER_AD_ID = "interstitial-unit"
        AdmobAdsManager.loadInterstitial(activity)
        waitFor { AdmobAdsManager.mInterstitialAd != null }
        var dismissed = false
        AdmobAdsManager.showInterstitial(activity, true) { dismissed = true }
        waitFor { dismissed }
        assertNull(AdmobAdsManager.mInterstitialAd)
    }

    @Test
    fun failedRemoteConfigFetchLeavesTheDefaults() {
        waitFor { ShadowLog.getLogsForTag("RemoteConfigUtils").any { it.msg == "fetchRemoteConfig: failed" } }
        with(Constants) {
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
