/*
 * Defines the app's fixed set of navigation destinations as serializable singleton keys
 * implementing Navigation 3's NavKey, so a back stack can hold them and a when over Screen can be
 * exhaustive.
 */
package com.example.fuzoncomposesmartswitch.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
sealed class Screen : NavKey {

    /**
     * Data objects take no arguments, so per-screen data must travel outside the key.
     */
    @Serializable
    data object LanguageScreen : Screen()

    @Serializable
    data object SplashScreen : Screen()

    @Serializable
    data object OnboardingScreen : Screen()

    @Serializable
    data object DashboardScreen : Screen()

    @Serializable
    data object FileSelectionScreen : Screen()

    @Serializable
    data object SenderScreen : Screen()

    @Serializable
    data object ReceiverScreen : Screen()

    @Serializable
    data object ProgressScreen : Screen()

    @Serializable
    data object SuccessScreen : Screen()

    @Serializable
    data object HistoryScreen : Screen()

    @Serializable
    data object ReceiverSuccessScreen : Screen()

    @Serializable
    data object ReceiverProgressScreen : Screen()

    @Serializable
    data object SubscriptionScreen : Screen()

}
