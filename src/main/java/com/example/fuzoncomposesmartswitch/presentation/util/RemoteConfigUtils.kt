/*
 * Sets up Firebase Remote Config and copies fetched values into Constants. ini sets a minimum
 * fetch interval on the lazily created instance; fetchRemoteConfig sets its own interval, then
 * fetches and activates, and on success assigns seven ad on/off flags and four ad unit ID strings
 * to Constants, logging each. On failure Constants is left as it was.
 */
package com.example.fuzoncomposesmartswitch.presentation.util

import android.app.Activity
import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfigUtils {

    private val TAG = RemoteConfigUtils::class.java.simpleName

    private val mFirebaseRemoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance()
    }

    fun ini() {
        // 28800 seconds is 8 hours; fetches sooner than that after a successful one are served
        // from cache.
        var remoteConfigFetchTime = 28800L
        Log.d(TAG,"initializeFirebaseRemoteConfig:remoteConfigFetchTime: $remoteConfigFetchTime ")
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(remoteConfigFetchTime)
            .build()
        // The returned Task is not awaited, so the next log can run before the settings take
        // effect.
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        Log.d(TAG,"initializeFirebaseRemoteConfig: done")
    }

    fun fetchRemoteConfig(activity: Activity) {
        // Shadows the lazy property, but getInstance() gives the same default instance, so the
        // 3600-second (1 hour) interval below replaces ini's 8 hours.
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // Passing the activity scopes the listener to it, so it is removed if the activity stops
        // before the fetch finishes.
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(activity) { task ->
                if (task.isSuccessful) {
                    Log.d(TAG, "fetchRemoteConfig: task success")

                    // A key with no fetched or default value reads as false.
                    Constants.isAppOpenOnOff = mFirebaseRemoteConfig.getBoolean("isAppOpenOnOff")
                    Log.d(TAG, "isAppOpenOnOff: ${Constants.isAppOpenOnOff}")

                    Constants.isOnBoardingNativeOnOff = mFirebaseRemoteConfig.getBoolean("isOnBoardingNativeOnOff")
                    Log.d(TAG, "isOnBoardingNativeOnOff: ${Constants.isOnBoardingNativeOnOff}")

                    Constants.isDashboardNativeOnOff = mFirebaseRemoteConfig.getBoolean("isDashboardNativeOnOff")
                    Log.d(TAG, "isDashboardNativeOnOff: ${Constants.isDashboardNativeOnOff}")

                    Constants.isOnBoardingInterOff = mFirebaseRemoteConfig.getBoolean("isOnBoardingInterOff")
                    Log.d(TAG, "isOnBoardingInterOff: ${Constants.isOnBoardingInterOff}")

                    Constants.isOnDashboardInterOff = mFirebaseRemoteConfig.getBoolean("isOnDashboardInterOff")
                    Log.d(TAG, "isOnDashboardInterOff: ${Constants.isOnDashboardInterOff}")

                    Constants.isOnSuccessInterOff = mFirebaseRemoteConfig.getBoolean("isOnSuccessInterOff")
                    Log.d(TAG, "isOnSuccessInterOff: ${Constants.isOnSuccessInterOff}")

                    Constants.isBannerAdOnOff = mFirebaseRemoteConfig.getBoolean("isBannerAdOnOff")
                    Log.d(TAG, "isBannerAdOnOff: ${Constants.isBannerAdOnOff}")



                    // A missing key yields the library's static default string, which still
                    // replaces the ID Constants held.
                    Constants.APP_OPEN_AD_ID = mFirebaseRemoteConfig.getString("APP_OPEN_AD_ID")
                    Log.d(TAG, "APP_OPEN_AD_ID: ${Constants.APP_OPEN_AD_ID}")

                    Constants.NATIVE_AD_ID = mFirebaseRemoteConfig.getString("NATIVE_AD_ID")
                    Log.d(TAG, "NATIVE_AD_ID: ${Constants.NATIVE_AD_ID}")

                    Constants.INTER_AD_ID = mFirebaseRemoteConfig.getString("INTER_AD_ID")
                    Log.d(TAG, "INTER_AD_ID: ${Constants.INTER_AD_ID}")

                    Constants.BANNER_AD_ID = mFirebaseRemoteConfig.getString("BANNER_AD_ID")
                    Log.d(TAG, "BANNER_AD_ID: ${Constants.BANNER_AD_ID}")


                } else {
                    Log.d(TAG, "fetchRemoteConfig: failed")
                }
            }
    }
}
