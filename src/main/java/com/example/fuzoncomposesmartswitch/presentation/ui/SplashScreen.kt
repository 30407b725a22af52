package com.example.fuzoncomposesmartswitch.presentation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavHostController
import com.example.fuzoncomposesmartswitch.navigation.Screen
import com.example.fuzoncomposesmartswitch.presentation.util.Constants
import com.example.fuzoncomposesmartswitch.presentation.util.DataStoreManager
import com.quabebex.shareit.datashare.phoneclone.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/**
 * Start destination: shows the splash art, starts what follows consent once, then replaces itself
 * with the language screen on a first launch, else the dashboard for a subscriber or the paywall.
 */
@Composable
fun SplashScreen(
    navController: NavHostController,
    dataStoreManager: DataStoreManager,
    onConsentConfirmed: () -> Unit
) {
    LaunchedEffect(Unit) {
        onConsentConfirmed()
        val isFirstLaunch = dataStoreManager.isFirstLaunchFlow.first()
        delay(2000)
        // The paywall's close button goes on to the dashboard only when it was reached from here.
        if (!Constants.isSubscribed) Constants.isFromSplash = true
        val next = when {
            isFirstLaunch -> Screen.LanguageScreen
            Constants.isSubscribed -> Screen.DashboardScreen
            else -> Screen.SubscriptionScreen
        }
        navController.navigate(next) {
            popUpTo(Screen.SplashScreen) { inclusive = true }
        }
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Image(painter = painterResource(R.drawable.ic_splash_smart_switch), contentDescription = null)
    }
}
