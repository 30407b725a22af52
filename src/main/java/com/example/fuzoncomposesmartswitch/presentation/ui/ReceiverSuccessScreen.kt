/*
 * Shows the receiver's transfer-success screen and routes its exits: back, Done, and the
 * file-manager button each call closeSocketConnection on the view model and then navigate away.
 * Back, from the system or the toolbar, shares one lambda. Done goes through an interstitial-ad
 * path when the user is not subscribed. The file-manager button opens history and keeps the
 * dashboard under it. A remembered boolean shows a loading dialog while the ad path waits, and a
 * DisposableEffect logs the exit and clears a shared native ad when the screen leaves composition.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.example.fuzoncomposesmartswitch.data.TopToolbarAction
import com.example.fuzoncomposesmartswitch.data.TopToolbarData
import com.example.fuzoncomposesmartswitch.navigation.Screen
import com.example.fuzoncomposesmartswitch.presentation.util.AdLoadingDialog
import com.example.fuzoncomposesmartswitch.presentation.util.AnalyticsManager
import com.example.fuzoncomposesmartswitch.presentation.util.Constants
import com.example.fuzoncomposesmartswitch.presentation.util.TopToolbar
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.ReceiverSuccessViewModel
import com.example.fuzoncomposesmartswitch.ads.AdmobAdsManager
import com.example.fuzoncomposesmartswitch.ui.theme.indicatorSelectedColor
import com.quabebex.shareit.datashare.phoneclone.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ReceiverSuccessScreen(
    navController: NavController,
    viewModel: ReceiverSuccessViewModel = hiltViewModel()
) {
    // Spacing, image and font sizes below are fractions of the screen's dp size, so the layout
    // scales with the device. On a 360×800 dp screen the outer padding is 21.6 dp, the image 162
    // dp, the title 16.2 sp and the top spacer 80 dp.
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp
    // Only the Done ad path sets this, and only for its fixed waits; recomposition then shows or
    // hides AdLoadingDialog.
    var showAdDialog by remember { mutableStateOf(false) }

    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Back, system or toolbar, leaves as Done does (without the ad): the progress screen below
    // would start the transfer again.
    val backToDashboard = {
        viewModel.closeSocketConnection()
        navController.navigate(Screen.DashboardScreen) { popUpTo(0) { inclusive = true } }
    }
    // Intercepts the system back press, so it never pops to the previous entry on the stack.
    BackHandler(onBack = backToDashboard)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding((screenWidthDp * 0.06f).dp)
            .padding(WindowInsets.safeDrawing.asPaddingValues()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The toolbar's back arrow uses the same lambda as BackHandler, so both back routes behave
        // alike.
        TopToolbar(
            data = TopToolbarData(
                titleRes = R.string.receiver,
                showPremiumIcon = false,
                backAction = TopToolbarAction.Back(backToDashboard),
                premiumAction = TopToolbarAction.None
            )
        )

        Spacer(modifier = Modifier.height((screenHeightDp * 0.1f).dp))
        Image(
            painter = painterResource(R.drawable.sent_sucessfuly_smart_switch),
            contentDescription = null,
            modifier = Modifier.size((screenWidthDp * 0.45f).dp)
        )

        Spacer(modifier = Modifier.height((screenHeightDp * 0.03f).dp))

        Text(
            text = stringResource(R.string.files_transferred_successfully),
            style = TextStyle(
                color = Color.Black,
                fontSize = (screenWidthDp.sp * 0.045f),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            ),
            modifier = Modifier.padding(bottom = (screenHeightDp * 0.04f).dp)
        )


        Button(
            onClick = {

                AnalyticsManager.logButtonClick("Done_Receiver_Success_Screen_Button")

                if (Constants.isSubscribed) {
                    viewModel.closeSocketConnection()
                    // popUpTo(0) with inclusive pops the existing entries, so the dashboard is
                    // pushed onto a cleared stack and back from it does not return here.
                    navController.navigate(Screen.DashboardScreen) {
                        popUpTo(0) { inclusive = true }
                    }
                } else {
                    // The remembered scope lets delay suspend without blocking the UI. This scope
                    // is cancelled if the screen leaves composition, and a cancelled wait never
                    // reaches its navigation.
                    scope.launch {
                        // Requires the composition's context to be an Activity; the cast throws
                        // otherwise.
                        val activity = context as Activity
                        // No interstitial is cached, so one is requested and the code waits 4 s
                        // behind the dialog before checking again.
                        if (AdmobAdsManager.mInterstitialAd == null) {
                            AdmobAdsManager.loadInterstitial(context)
                            showAdDialog = true
                            delay(4000)
                            showAdDialog = false
                            // After the wait the ad is checked again: if it loaded, navigation
                            // runs in showInterstitial's callback. This screen therefore stays
                            // until the ad flow calls back.
                            if (AdmobAdsManager.mInterstitialAd != null) {
                                AdmobAdsManager.showInterstitial(
                                    activity,
                                    shouldLoadNextAd = true
                                ) {
                                    viewModel.closeSocketConnection()
                                    navController.navigate(Screen.DashboardScreen) {
                                        popUpTo(0) { inclusive = true }
                                    }
                                }
                            } else {
                                // The ad did not arrive within 4 s, so the user leaves without
                                // seeing one.
                                viewModel.closeSocketConnection()
                                navController.navigate(Screen.DashboardScreen) {
                                    popUpTo(0) { inclusive = true }
                                }
                            }

                        } else {
                            // An ad is already cached, so the dialog is shown for only 1 s before
                            // the ad.
                            showAdDialog = true
                            delay(1000)
                            showAdDialog = false
                            AdmobAdsManager.showInterstitial(
                                activity,
                                shouldLoadNextAd = true
                            ) {
                                // As in the load path, the socket is closed and navigation happens
                                // only when showInterstitial invokes this callback.
                                viewModel.closeSocketConnection()
                                navController.navigate(Screen.DashboardScreen) {
                                    popUpTo(0) { inclusive = true }
                                }
                            }

                        }
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 10.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = indicatorSelectedColor
            )
        ) {
            // White text on the accent colour marks Done as the primary action.
            Text(text = stringResource(R.string.done), color = Color.White)
        }
        Spacer(modifier = Modifier.height((screenHeightDp * 0.02f).dp))
        // Unlike the other exits, this one keeps the dashboard on the stack.
        Button(
            onClick = {
                viewModel.closeSocketConnection()
                navController.navigate(Screen.HistoryScreen) {
                    // With inclusive false, every entry above the dashboard is popped, including
                    // this screen, and history is pushed on top. Back from history therefore lands
                    // on the dashboard.
                    popUpTo(Screen.DashboardScreen) {
                        inclusive = false
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 10.dp)
                .clip(RoundedCornerShape(12.dp))
                .border(
                    width = 1.dp,
                    color = indicatorSelectedColor,
                    shape = RoundedCornerShape(12.dp)
                ),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.White,
                contentColor = indicatorSelectedColor
            )
        ) {
            // The border drawn after clip gives this secondary button an outlined look over its
            // white container.
            Text(text = stringResource(R.string.go_to_file_manager))
        }
    }

    // The dialog is drawn after the column, on top of the screen's content.
    if (showAdDialog) {
        AdLoadingDialog()
    }


    // Cleanup when leaving
    DisposableEffect(Unit) {
        // Runs once, when this screen leaves composition, whichever exit was taken.
        onDispose {
            AnalyticsManager.logScreenView("Receiver_Success_Screen_Exit")
            // The shared native ad is destroyed and then set to null, so later reads find null
            // rather than a destroyed ad.
            AdmobAdsManager.onBoardingNativeAd?.destroy()
            AdmobAdsManager.onBoardingNativeAd = null
        }
    }
}
