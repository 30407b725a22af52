package com.example.fuzoncomposesmartswitch.presentation.util

/**
 * Firebase Analytics event names.
 */
object AnalyticsEvent {
    /**
     * Matches Firebase's predefined screen view event name, so keep the exact string.
     */
    const val SCREEN_VIEW = "screen_view"
    const val BUTTON_CLICKED = "button_clicked"
}
