/*
 * Embeds an AdMob banner in Compose through AndroidView. The factory creates a FrameLayout and
 * starts loading the banner into it, and the load result reaches isVisible through
 * BannerAdLoadListener.
 */
package com.example.fuzoncomposesmartswitch.presentation.util

import android.app.Activity
import android.widget.FrameLayout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.example.fuzoncomposesmartswitch.ads.AdmobAdsManager

/**
 * Holds the banner loaded through AdmobAdsManager; a failed load sets isVisible to false.
 */
@Composable
fun BannerAdView(modifier: Modifier = Modifier, activity: Activity, isVisible: MutableState<Boolean>) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            FrameLayout(context).also {
                // This runs only in the factory, so the banner is loaded once each time the view
                // is created, not on every recomposition.
                AdmobAdsManager.loadBannerAd(it, activity, BannerAdLoadListener(isVisible))
            }
        }
    )
}
