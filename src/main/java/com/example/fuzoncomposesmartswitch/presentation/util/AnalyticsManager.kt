package com.example.fuzoncomposesmartswitch.presentation.util

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

/**
 * Centralized Analytics Manager for Firebase Analytics.
 */
object AnalyticsManager {
    // Instance to handle Firebase Analytics
    private val analytics: FirebaseAnalytics = Firebase.analytics

    /**
     * Log an event to Firebase Analytics.
     *
     * @param name Name of the event
     * @param params Optional data to attach to the event
     */
    fun logEvent(name: String, params: Bundle? = null) {
        // A null params logs the event with no parameters.
        analytics.logEvent(name, params)
    }

    /**
     * Log a screen view event.
     *
     * @param screenName Name of the screen being viewed
     */
    fun logScreenView(screenName: String) {
        // Each call builds a fresh bundle holding only the screen name key.
        val bundle = Bundle().apply {
            putString(AnalyticsParam.SCREEN_NAME, screenName)
        }
        logEvent(AnalyticsEvent.SCREEN_VIEW, bundle)
    }

    /**
     * Log a button click event.
     *
     * @param buttonName Name of the button that was clicked
     */
    fun logButtonClick(buttonName: String) {
        // Each call builds a fresh bundle holding only the button name key.
        val bundle = Bundle().apply {
            putString(AnalyticsParam.BUTTON_NAME, buttonName)
        }
        logEvent(AnalyticsEvent.BUTTON_CLICKED, bundle)
    }
}
