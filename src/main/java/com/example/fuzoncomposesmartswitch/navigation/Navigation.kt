/*
 * Declares the app's navigation graph as a Compose NavHost with type-safe Screen route objects,
 * starting at the splash destination. One NavController and one DataStoreManager are created per
 * composition and shared with the screens. Most destinations receive the controller and decide
 * their own next route. The language step instead gets two prebuilt navigation lambdas. A
 * back-press flag is held in state and cleared two seconds after it turns true.
 */
package com.example.fuzoncomposesmartswitch.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.example.fuzoncomposesmartswitch.premium.PremiumSubscriptionScreen
import com.example.fuzoncomposesmartswitch.presentation.ui.DashboardScreen
import com.example.fuzoncomposesmartswitch.presentation.ui.FileSelectionScreen
import com.example.fuzoncomposesmartswitch.presentation.ui.HistoryScreen
import com.example.fuzoncomposesmartswitch.presentation.ui.LanguageScreen
import com.example.fuzoncomposesmartswitch.presentation.ui.OnboardingScreen
import com.example.fuzoncomposesmartswitch.presentation.ui.ReceiverProgressScreen
import com.example.fuzoncomposesmartswitch.presentation.ui.ReceiverScreen
import com.example.fuzoncomposesmartswitch.presentation.ui.ReceiverSuccessScreen
import com.example.fuzoncomposesmartswitch.presentation.ui.SenderProgressScreen
import com.example.fuzoncomposesmartswitch.presentation.ui.SenderSuccessScreen
import com.example.fuzoncomposesmartswitch.presentation.ui.SplashScreen
import com.example.fuzoncomposesmartswitch.presentation.util.DataStoreManager
import com.example.fuzoncomposesmartswitch.sender.SenderScreen
import kotlinx.coroutines.delay

@Composable
fun Navigation(onConsentConfirmed: () -> Unit) {
    // The remembered controller keeps the back stack across recompositions, and every destination
    // below navigates through this same instance.
    val navController = rememberNavController()
    val context = LocalContext.current
    var backPressedOnce by remember { mutableStateOf(false) }
    // remember keeps a single DataStoreManager for the life of this composition, so the splash and
    // language screens read and write through the same instance.
    val dataStoreManager = remember { DataStoreManager(context) }

    // Reset the back press flag after a delay
    LaunchedEffect(backPressedOnce) {
        // The effect restarts whenever the flag changes. When it becomes true, the coroutine waits
        // 2000 ms and then clears it. A change before the delay ends cancels the wait. The restart
        // caused by clearing it does nothing, because of this check.
        if (backPressedOnce) {
            delay(2000) // Reset the flag after 2 seconds
            backPressedOnce = false
        }
    }

    // Set up the NavHost for navigation
    NavHost(navController = navController, startDestination = Screen.SplashScreen) {
        composable<Screen.SplashScreen> {
            // The consent callback from the caller is passed through only to the splash
            // destination.
            SplashScreen(navController, dataStoreManager,onConsentConfirmed=onConsentConfirmed)
        }
        composable<Screen.LanguageScreen> {
            val navigateToOnboarding: () -> Unit = {
                navController.navigate(Screen.OnboardingScreen) {
                    // With inclusive set, LanguageScreen itself is popped, so pressing back on
                    // Onboarding or Dashboard does not return to language selection.
                    popUpTo(Screen.LanguageScreen) { inclusive = true }
                }
            }
            val navigateToDashboard: () -> Unit = {
                navController.navigate(Screen.DashboardScreen) {
                    popUpTo(Screen.LanguageScreen) { inclusive = true }
                }
            }
            // LanguageScreen decides which of the two lambdas to invoke.
            LanguageScreen(dataStoreManager,navigateToOnboarding,navigateToDashboard)
        }




        composable<Screen.OnboardingScreen> {
            OnboardingScreen(navController)
        }

        composable<Screen.DashboardScreen> {
            DashboardScreen(navController)
        }



        composable<Screen.FileSelectionScreen> {
            FileSelectionScreen(navController)
        }

        composable<Screen.SenderScreen> {
            SenderScreen(navController)
        }


        // The ProgressScreen and SuccessScreen routes render the sender-side composables, while
        // receiver routes have their own keys.
        composable<Screen.ProgressScreen> {
            SenderProgressScreen(navController)
        }
        composable<Screen.SuccessScreen> {
            SenderSuccessScreen(navController)
        }

        composable<Screen.ReceiverSuccessScreen> {
            ReceiverSuccessScreen(navController)
        }


        composable<Screen.ReceiverScreen> {
            ReceiverScreen(navController)
        }

        composable<Screen.ReceiverProgressScreen> {
            ReceiverProgressScreen(navController)
        }

        composable<Screen.HistoryScreen> {
            HistoryScreen(navController)
        }


        // The SubscriptionScreen route key renders PremiumSubscriptionScreen from the premium
        // package.
        composable<Screen.SubscriptionScreen> {
            PremiumSubscriptionScreen(navController)
        }

    }
}
