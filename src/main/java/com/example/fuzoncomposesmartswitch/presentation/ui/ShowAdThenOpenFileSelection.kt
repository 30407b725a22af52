/*
 * Opens the file selection screen, putting an interstitial ad in front of it when one is ready.
 * With no ad loaded, it starts a load, raises the dialog flag for four seconds, then shows the ad
 * if one arrived or navigates directly. With an ad already loaded, the flag shows for one second.
 * When an ad is shown, navigation is passed to showInterstitial as its callback.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.example.fuzoncomposesmartswitch.ads.AdmobAdsManager
import com.example.fuzoncomposesmartswitch.navigation.Screen

import kotlinx.coroutines.delay

suspend fun showAdThenOpenFileSelection(
    context: Context,
    navController: NavController,
    showAdDialog: MutableState<Boolean>
) {
    // The cast throws ClassCastException unless the context is an Activity.
    val activity = context as Activity
    Log.e(
        "main",
        "DashboardScreen: AdmobAdsManager mInterstitialAd: ${AdmobAdsManager.mInterstitialAd}"
    )
    Log.e(
        "main",
        "DashboardScreen: AdmobAdsManager isInterstitialAdLoading: ${AdmobAdsManager.isInterstitialAdLoading}"
    )
    if (AdmobAdsManager.mInterstitialAd == null) {
        AdmobAdsManager.loadInterstitial(context)
        showAdDialog.value = true
        // The load gets four seconds to finish; a slower one is skipped.
        delay(4000)
        showAdDialog.value = false
        // This is checked again after the wait, because the load may have finished in the
        // meantime.
        if (AdmobAdsManager.mInterstitialAd != null) {
            AdmobAdsManager.showInterstitial(activity, true) {
                navController.navigate(Screen.FileSelectionScreen)
            }
        } else {
            navController.navigate(Screen.FileSelectionScreen)
        }
    } else {
        showAdDialog.value = true
        // The ad is already loaded, so the dialog shows for only one second.
        delay(1000)
        showAdDialog.value = false
        AdmobAdsManager.showInterstitial(activity, true) {
            navController.navigate(Screen.FileSelectionScreen)
        }
    }
}
