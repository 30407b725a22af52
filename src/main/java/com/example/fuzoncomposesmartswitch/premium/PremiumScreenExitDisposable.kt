/*
 * When the premium screen's effect is disposed, logs a Premium_Screen_Exit screen view to
 * analytics.
 */
package com.example.fuzoncomposesmartswitch.premium

import androidx.compose.runtime.DisposableEffectResult
import com.example.fuzoncomposesmartswitch.presentation.util.AnalyticsManager

class PremiumScreenExitDisposable : DisposableEffectResult {
    override fun dispose() {
        AnalyticsManager.logScreenView("Premium_Screen_Exit")
    }
}
