package com.example.fuzoncomposesmartswitch.presentation.util

/**
 * Analytics parameter keys.
 *
 * Parameters can be attached to events.
 * e.g: which screen is logged, which button is clicked.
 */
object AnalyticsParam {
    /**
     * Matches Firebase's predefined screen name parameter key, so keep the exact string.
     */
    const val SCREEN_NAME = "screen_name"
    const val BUTTON_NAME = "button_name"
}
