/*
 * Dispose result for onboarding, which logs the exit screen view and then destroys and clears the
 * shared onboarding native ad.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import androidx.compose.runtime.DisposableEffectResult

import com.example.fuzoncomposesmartswitch.ads.AdmobAdsManager
import com.example.fuzoncomposesmartswitch.presentation.util.AnalyticsManager

class OnboardingDisposeEffect : DisposableEffectResult {
    override fun dispose() {
        AnalyticsManager.logScreenView("Onboarding_Screen_Exit")
        // Release the onboarding native ad when leaving onboarding
        AdmobAdsManager.onBoardingNativeAd?.destroy()
        // With the reference cleared, a later dispose finds null and skips destroy.
        AdmobAdsManager.onBoardingNativeAd = null
    }
}
