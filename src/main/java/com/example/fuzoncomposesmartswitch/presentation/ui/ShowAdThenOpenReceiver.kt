/*
 * Opens the receiver screen, showing an interstitial ad first when possible. It uses the same flow
 * as the file selection path: load and wait four seconds if no ad is held, else wait one second.
 * The dialog flag is true only during the wait. The receiver screen opens either from the ad
 * callback or directly when no ad arrived.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import android.app.Activity
import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.example.fuzoncomposesmartswitch.ads.AdmobAdsManager
import com.example.fuzoncomposesmartswitch.navigation.Screen

import kotlinx.coroutines.delay

suspend fun showAdThenOpenReceiver(
    context: Context,
    navController: NavController,
    showAdDialog: MutableState<Boolean>
) {
    // The context must be an Activity, or this cast throws.
    val activity = context as Activity
    if (AdmobAdsManager.mInterstitialAd == null) {
        AdmobAdsManager.loadInterstitial(context)
        showAdDialog.value = true
        delay(4000)
        showAdDialog.value = false
        // If the load has not finished within the wait, the app navigates without an ad.
        if (AdmobAdsManager.mInterstitialAd != null) {
            AdmobAdsManager.showInterstitial(activity, true) {
                navController.navigate(Screen.ReceiverScreen)
            }
        } else {
            navController.navigate(Screen.ReceiverScreen)
        }
    } else {
        showAdDialog.value = true
        delay(1000)
        showAdDialog.value = false
        AdmobAdsManager.showInterstitial(activity, true) {
            navController.navigate(Screen.ReceiverScreen)
        }
    }
}
