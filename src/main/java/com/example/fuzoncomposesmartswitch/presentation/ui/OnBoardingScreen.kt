/*
 * Shows a paged introduction whose pages come from the view model's flow, with a dot indicator and
 * Back and Next buttons under the pager, and an onboarding native ad at the bottom when its
 * conditions hold. On entry, a one-time effect preloads the onboarding native ad and an
 * interstitial through the shared AdmobAdsManager object. On leaving, a dispose effect logs the
 * exit and releases that native ad. The pager, the indicator and the button label all read the
 * same current page and page count. On the last page, Next becomes Get Started. For
 * non-subscribers it first shows an onboarding interstitial, with a loading dialog while one is
 * fetched, then calls the view model and navigates to the subscription screen with onboarding
 * removed from the back stack.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.quabebex.shareit.datashare.phoneclone.R
import com.example.fuzoncomposesmartswitch.ads.AdmobAdsManager
import com.example.fuzoncomposesmartswitch.ads.NativeAdComposable
import com.example.fuzoncomposesmartswitch.data.OnboardingPage
import com.example.fuzoncomposesmartswitch.navigation.Screen
import com.example.fuzoncomposesmartswitch.presentation.util.AdLoadingDialog
import com.example.fuzoncomposesmartswitch.presentation.util.AnalyticsManager
import com.example.fuzoncomposesmartswitch.presentation.util.AppUtils
import com.example.fuzoncomposesmartswitch.presentation.util.Constants
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.OnBoardingViewModel
import com.example.fuzoncomposesmartswitch.ui.theme.btnBorderColor
import com.example.fuzoncomposesmartswitch.ui.theme.grayColor
import com.example.fuzoncomposesmartswitch.ui.theme.indicatorNotSelectedColor
import com.example.fuzoncomposesmartswitch.ui.theme.indicatorSelectedColor
import com.example.fuzoncomposesmartswitch.ui.theme.onBoardingTitle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hosts the pager, the buttons, the optional native ad and the ad loading dialog. It needs
 * LocalContext to be an Activity, both for the preload effect and for the Get Started flow for
 * non-subscribers.
 */
@Composable
fun OnboardingScreen(
    navController: NavController,
    viewModel: OnBoardingViewModel = hiltViewModel()
) {
    // Collected as state, so a new page list recomposes the screen, and the pageCount lambda below
    // reads the new size. Until pages arrive, the size is 0.
    val onboardingPages by viewModel.onboardingPages.collectAsState()
    val pagerState = rememberPagerState(pageCount = { onboardingPages.size })
    val adLoadingCounter = remember { mutableIntStateOf(0) }
    // Set only by the Get Started flow, and cleared before an interstitial is shown or the screen
    // navigates away.
    var showAdLoadingDialog by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // With enabled set to false this handler does not intercept back, so the system back press is
    // handled as usual and the toast is not shown.
    BackHandler(enabled = false) {
        Toast.makeText(context, "No Screen Available", Toast.LENGTH_SHORT).show()
    }
    LaunchedEffect(Unit) {
        // LocalContext is cast to Activity for the loads; the cast throws if the screen is hosted in
        // any other context.
        AdmobAdsManager.loadOnboardingNative(context as Activity)
        AdmobAdsManager.loadInterstitial(context)  // Preload ad

    }
    Scaffold { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)
            , verticalArrangement = Arrangement.SpaceBetween) {

            // Weight 1 gives this column all the height the native ad below leaves free, which
            // keeps the ad at the bottom of the screen.
            Column(Modifier.weight(1f))
            {
                HorizontalPager(state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)) { page ->
                    if (onboardingPages.isNotEmpty()) {
                        OnboardingPageContent(onboardingPages[page])
                    }
                }

                // One dot per page. The highlighted dot follows the pager's currentPage.
                DotsIndicator(
                    totalDots = onboardingPages.size,
                    selectedIndex = pagerState.currentPage,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(alignment = Alignment.CenterHorizontally)
                        .padding(bottom = 20.dp)
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Button(
                        onClick = {
                            coroutineScope.launch {
                                // On the first page Back neither logs nor scrolls. On any other
                                // page it logs the click, then animates one page back inside the
                                // coroutine, because animateScrollToPage suspends.
                                if (pagerState.currentPage > 0) {
                                    AnalyticsManager.logButtonClick("Onboarding_Back_Button")
                                    pagerState.animateScrollToPage(pagerState.currentPage - 1)
                                }
                            }
                        },
                        modifier = Modifier
                            .height(60.dp)
                            .clip(RoundedCornerShape(15.dp))
                            .border(
                                1.dp,
                                btnBorderColor,
                                shape = RoundedCornerShape(15.dp)
                            ).weight(1f),
                        colors = ButtonDefaults.buttonColors(
                            contentColor = grayColor,
                            containerColor = Color.White
                        ),
                        content = ComposableSingletonsOnBoardingScreen.backButtonText
                    )

                    Button(
                        onClick = {
                            coroutineScope.launch {
                                // With 3 pages, pages 0 and 1 scroll forward and page 2 runs the
                                // Get Started flow. With 0 pages, size - 1 is -1, so page 0 also
                                // runs the Get Started flow.
                                if (pagerState.currentPage < onboardingPages.size - 1) {
                                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                                } else {
                                    // Subscribers skip the interstitial and go straight to the
                                    // subscription screen. popUpTo with inclusive removes the
                                    // onboarding entry, so back from there does not return here.
                                    if (Constants.isSubscribed) {
                                        viewModel.onGetStartedClicked()
                                        navController.navigate(Screen.SubscriptionScreen) {
                                            popUpTo(Screen.OnboardingScreen) { inclusive = true }
                                        }
                                    } else {
                                        coroutineScope.launch {
                                            val activity = context as Activity
                                            // With no interstitial cached, this requests the
                                            // onboarding interstitial and shows it if
                                            // mInterstitialAd is filled within four checks, each
                                            // a second after the last while the request is
                                            // pending; otherwise it navigates on, so the user is
                                            // never stuck on the last page.
                                            if (AdmobAdsManager.mInterstitialAd == null) {
                                                AdmobAdsManager.loadOnBoardingInter(activity)
                                                showAdLoadingDialog = true
                                                var isAdLoaded = false
                                                // Each check waits one second only while
                                                // isRequestSend is true. If an ad arrives about 2.5
                                                // seconds after the request, it is found on the
                                                // third check, so the dialog shows for about 3
                                                // seconds at most. If no request is pending, all
                                                // four checks run back to back without waiting.
                                                for (attempt in 0 until 4) {
                                                    if (AdmobAdsManager.isRequestSend) delay(1000)
                                                    if (AdmobAdsManager.mInterstitialAd != null) { isAdLoaded = true; break }
                                                }
                                                // The dialog is hidden before either the
                                                // interstitial or the navigation, so it never stays
                                                // over the next screen.
                                                showAdLoadingDialog = false
                                                if (isAdLoaded) {
                                                    // Here navigation happens only in onAdClosed, so the
                                                    // screen stays on onboarding until the listener
                                                    // reports the ad closed.
                                                    AdmobAdsManager.showOnboardingInter(
                                                        activity,
                                                        object :
                                                            AdmobAdsManager.InterstitialAdListener {
                                                            override fun onAdClosed() {
                                                                viewModel.onGetStartedClicked()
                                                                navController.navigate(Screen.SubscriptionScreen) {
                                                                    popUpTo(Screen.OnboardingScreen) { inclusive = true }
                                                                }
                                                            }
                                                        }
                                                    )
                                                } else {
                                                    // No ad was filled, so the flow finishes the same
                                                    // way as for subscribers.
                                                    viewModel.onGetStartedClicked()
                                                    navController.navigate(Screen.SubscriptionScreen) {
                                                        popUpTo(Screen.OnboardingScreen) {
                                                            inclusive = true
                                                        }
                                                    }
                                                }
                                            } else {
                                                // An interstitial is already cached, so the dialog
                                                // is shown for a fixed second before the ad rather
                                                // than while waiting on a request.
                                                showAdLoadingDialog = true
                                                delay(1000)
                                                showAdLoadingDialog = false
                                                AdmobAdsManager.showOnboardingInter(
                                                    activity,
                                                    object : AdmobAdsManager.InterstitialAdListener {
                                                        override fun onAdClosed() {
                                                            viewModel.onGetStartedClicked()
                                                            navController.navigate(Screen.SubscriptionScreen) {
                                                                popUpTo(Screen.OnboardingScreen) { inclusive = true }
                                                            }
                                                        }
                                                    }
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        },
                        modifier = Modifier
                            .height(60.dp)
                            .weight(1f)
                            .clip(RoundedCornerShape(15.dp))
                            .background(btnBorderColor)
                            .border(
                                1.dp, color = btnBorderColor,
                                shape = RoundedCornerShape(15.dp)
                            ),
                        colors = ButtonDefaults.buttonColors(
                            contentColor = Color.White,
                            containerColor = btnBorderColor
                        )
                    ) {
                        // Uses the same test as the Next handler, so the label reads Get Started
                        // exactly when a click would finish onboarding.
                        Text(
                            text = if (pagerState.currentPage < onboardingPages.size - 1)
                                stringResource(R.string.next) else stringResource(R.string.get_started),
                            fontSize = 18.sp
                        )
                    }


                }
            }
            // All four conditions are checked again on each recomposition, including the network
            // check.
            if (!Constants.isSubscribed && AppUtils.isNetworkAvailable(context) && Constants.isOnBoardingNativeOnOff
                && AdmobAdsManager.onBoardingNativeAd != null) {
                NativeAdComposable(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 8.dp), AdmobAdsManager.onBoardingNativeAd,
                    AdmobAdsManager.onBoardingNativeAd == null && adLoadingCounter.intValue < 3
                )
            }
        }
    }
    // Emitted outside the Scaffold, so it does not take part in the column layout.
    if (showAdLoadingDialog) {
        AdLoadingDialog()
    }
    // Keyed on Unit, so it is registered once and its dispose block runs when the screen leaves
    // composition.
    DisposableEffect(Unit) {
        onDispose {
            AnalyticsManager.logScreenView("Onboarding_Screen_Exit")
            AdmobAdsManager.onBoardingNativeAd?.destroy()
            // Clearing the field after destroy stops the check above, and any other reader of
            // onBoardingNativeAd, from reusing a destroyed ad.
            AdmobAdsManager.onBoardingNativeAd = null
        }
    }
}

/**
 * Shows one onboarding page. It resolves the page's image, title and description from resource
 * IDs, stacks them in a centred column and fills the pager page.
 */
@Composable
fun OnboardingPageContent(page: OnboardingPage) {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {

        // The image is 200dp square. Its 32dp bottom padding sits inside that size, so the drawn
        // picture is smaller than 200dp.
        Image(
            painter = painterResource(page.image),
            contentDescription = null,
            modifier = Modifier
                .size(200.dp)
                .padding(bottom = 32.dp)
        )

        Text(
            text = stringResource(page.title),
            style = onBoardingTitle.headlineMedium,
            modifier = Modifier.padding(bottom = 16.dp),
            textAlign = TextAlign.Center
        )

        Text(
            text = stringResource(page.description),
            style = onBoardingTitle.labelMedium,
            modifier = Modifier.padding(horizontal = 16.dp),
            textAlign = TextAlign.Center,
            color = Color.Gray
        )
    }
}


/**
 * Draws one circle per page and colours the circle at selectedIndex as selected. If selectedIndex
 * is outside 0 until totalDots, no circle is highlighted, and a totalDots of 0 draws nothing.
 */
@Composable
fun DotsIndicator(
    totalDots: Int,
    selectedIndex: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (i in 0 until totalDots) {
            val color =
                if (i == selectedIndex) indicatorSelectedColor else indicatorNotSelectedColor
            // The 6dp padding is applied before the 15dp size, so each dot takes 27dp across.
            // Three dots span 81dp, centred in the row.
            Box(
                modifier = Modifier
                    .padding(6.dp)
                    .size(15.dp)
                    .clip(CircleShape)
                    .background(color)
            )
        }
    }
}
