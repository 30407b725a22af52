/*
 * Turns banner ad load results into a Compose visibility flag: a loaded ad shows the banner and a
 * failed load hides it.
 */
package com.example.fuzoncomposesmartswitch.presentation.util

import androidx.compose.runtime.MutableState

import com.example.fuzoncomposesmartswitch.ads.AdmobAdsManager

internal class BannerAdLoadListener(private val isVisible: MutableState<Boolean>) :
    AdmobAdsManager.AdmobBannerAdListener {
    override fun onAdLoaded() {
        isVisible.value = true
    }

    override fun onAdFailed() {
        isVisible.value = false
    }
}
