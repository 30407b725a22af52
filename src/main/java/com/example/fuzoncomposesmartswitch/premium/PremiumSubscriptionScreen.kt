/*
 * Shows a plan-selection screen where the user can buy a subscription, take a free plan, or close
 * the screen. PremiumViewModel supplies uiState, which drives the plan cards, the selected option
 * and the error and navigation flags, and it receives every user action. Side effects run in
 * LaunchedEffect blocks: billing starts with the host Activity, the screen jumps to the dashboard
 * once navigateToHome turns true, and errors appear either as a toast or as a dialog. Values read
 * from Constants decide whether the chosen plan is already owned and whether the free-plan button
 * appears. Each bottom link goes through onLinkClicked, and only the cancellation link gets the
 * activity-result launcher.
 */
package com.example.fuzoncomposesmartswitch.premium

import android.app.Activity
import android.util.Log
import android.view.animation.OvershootInterpolator
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.example.fuzoncomposesmartswitch.navigation.Screen
import com.example.fuzoncomposesmartswitch.premium.data.LinkAction
import com.example.fuzoncomposesmartswitch.premium.data.SubscriptionOptionData
import com.example.fuzoncomposesmartswitch.presentation.util.AnalyticsManager
import com.example.fuzoncomposesmartswitch.presentation.util.Constants
import com.example.fuzoncomposesmartswitch.ui.theme.indicatorSelectedColor
import com.example.fuzoncomposesmartswitch.ui.theme.receiveButtonColor
import com.quabebex.shareit.datashare.phoneclone.R
import kotlinx.coroutines.delay

/**
 * Builds the whole premium screen from viewModel.uiState and sends card taps, button taps and link
 * taps back to the view model; navController is used only to leave the screen.
 */
@Composable
fun PremiumSubscriptionScreen(
    navController: NavHostController,
    viewModel: PremiumViewModel = hiltViewModel()
) {
    val config = LocalConfiguration.current
    val screenHeight = config.screenHeightDp.dp
    val screenWidth = config.screenWidthDp.dp
    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background appear on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Starts at 0f and is animated to 0.6f by the launch effect further down.
    val scale = remember { Animatable(0f) }
    val scrollState = rememberScrollState()
    val uriHandler = LocalUriHandler.current
    var showErrorDialog = remember { mutableStateOf(false) }
    // Guards the close button against double taps; it is set true on the first tap and turned back
    // to false 500 ms later by the effect at the end of this function.
    val isClicked = remember { mutableStateOf(false) }

    // Result of the subscription management screen opened for cancellation
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A RESULT_OK return only asks the view model to recheck the subscription; any other
            // result code changes no state.
            viewModel.checkIfUserCanceledSubscription()
            println("Subscription cancellation completed")
        } else {
            println("Subscription cancellation failed or aborted")
        }
    }

    LaunchedEffect(context) {
        Log.d("PremiumSubscriptionScreen", "PremiumSubscriptionScreen: ${Constants.isSubscribed}")
        // The cast requires LocalContext to be the Activity itself; a wrapped context would throw
        // here. Keying on context means this runs once for each context, not on every
        // recomposition.
        viewModel.initializeBilling(context as Activity)
    }

    // Handle navigation
    LaunchedEffect(uiState.navigateToHome) {
        // The effect also runs on first composition while the flag is still false, so this check
        // keeps the screen from navigating at once. Popping up to the start destination
        // inclusively clears the back stack, so Back cannot return to this screen.
        if (uiState.navigateToHome) {
            navController.navigate(Screen.DashboardScreen) {
                popUpTo(navController.graph.startDestinationId) { inclusive = true }
            }
        }
    }
    // Runs whenever either flag changes, and only an explicit false produces a toast. Because
    // errorMessage is not a key, a message that arrives after the flag has already changed is not
    // toasted by this effect.
    LaunchedEffect(uiState.purchaseSuccess,uiState.freePlanActivated) {
        if(uiState.purchaseSuccess ==false){
            uiState.errorMessage?.let {
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                viewModel.clearError()
            }
        }
        if(uiState.freePlanActivated ==false){
            uiState.errorMessage?.let {
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                viewModel.clearError()
            }
        }

    }

    // Handle error messages
    LaunchedEffect(uiState.errorMessage) {
           // Splits error reporting with the effect above: a message is shown as a dialog only
           // while neither flag is false. For example, purchaseSuccess = false with a message
           // gives a toast and no dialog, while a message with both flags true opens the dialog.
           showErrorDialog.value = uiState.errorMessage != null && (uiState.purchaseSuccess != false && uiState.freePlanActivated != false )
    }

    // Launch the animation
    LaunchedEffect(key1 = true) {
        // Key true makes this run once each time the screen enters composition.
        AnalyticsManager.logScreenView("Premium_Screen")
        // OvershootInterpolator with tension 4f pushes the value past 0.6f before it settles; the
        // lambda adapts the Android interpolator to a Compose Easing.
        scale.animateTo(
            targetValue = 0.6f,
            animationSpec = tween(
                durationMillis = 700,
                delayMillis = 0,
                easing = {
                    OvershootInterpolator(4f).getInterpolation(it)
                }
            )
        )
    }

    // Show error dialog
    if (showErrorDialog.value && uiState.errorMessage != null) {
        // The enclosing check also requires a non-null errorMessage, so the !! in the text reads a
        // present message. Both dismissing and pressing OK hide the dialog and clear the error.
        AlertDialog(
            onDismissRequest = {
                showErrorDialog.value = false
                viewModel.clearError()
            },
            confirmButton = {
                TextButton(onClick = {
                    showErrorDialog.value = false
                    viewModel.clearError()
                }) {
                    Text("OK")
                }
            },
            title = { Text("Error") },
            text = { Text(uiState.errorMessage!!) }
        )
    }

    // Determine if the selected plan is already active
    val isPlanActive = if (Constants.isSubscribed) {
        // Maps the selected title to a product id and compares it with the stored previous
        // purchase. For example, if the user is subscribed with previousPurchaseType
        // "com.limelight.sixmonth" and has selected "Six Months", the plan counts as active: the
        // continue button is disabled and shows the plan_activated text.
        val previousPurchaseType = Constants.previousPurchaseType
        val selectedPlanType = when (uiState.selectedOption) {
            "Monthly" -> "com.limelight.onemonth"
            "Six Months" -> "com.limelight.sixmonth"
            "One Year" -> "com.limelight.oneyear"
            else -> ""
        }
        previousPurchaseType == selectedPlanType
    } else {
        false
    }

    // Determine button text based on plan status
    val buttonText = if (isPlanActive) {
        // Both string resources take the selected option title as their format argument.
        stringResource(R.string.plan_activated, uiState.selectedOption)
    } else {
        stringResource(R.string.continue_with_plan, uiState.selectedOption)
    }

    // Side padding is 5% of the screen width and is added on top of the safe-drawing insets, so
    // content stays clear of system bars and cutouts.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = screenWidth * 0.05f)
             .padding(WindowInsets.safeDrawing.asPaddingValues())

    ) {
        Box(modifier = Modifier.fillMaxWidth(),contentAlignment = Alignment.TopEnd){

            // The first tap logs the event and navigates; further taps are ignored until isClicked
            // resets.
            IconButton(
                onClick = {
                    if(!isClicked.value) {
                        AnalyticsManager.logButtonClick("Premium_Close_Button")
                        isClicked.value = true
                        // When the screen was opened from splash, there is no back entry worth
                        // returning to, so the dashboard replaces it. The flag is reset so later
                        // visits pop back normally.
                        if (Constants.isFromSplash) {
                            // Cleared before navigating, so a later visit to this screen takes the
                            // pop-back path.
                            Constants.isFromSplash = false
                            navController.navigate(Screen.DashboardScreen) {
                                popUpTo(Screen.SubscriptionScreen) { inclusive = true }
                            }
                        } else {
                            // With no previous entry, nothing navigates and the button only
                            // becomes enabled again after the reset delay.
                            if (navController.previousBackStackEntry != null) {
                                navController.popBackStack()
                            }
                        }
                    }
                },
                enabled = !isClicked.value
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_cancel_smart_switch),
                    contentDescription = stringResource(R.string.close),
                    modifier = Modifier
                        .background(
                            MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.3f),
                            shape = CircleShape
                        )
                        .size(screenWidth * 0.06f)
                )
            }
        }
        Image(
            painter = painterResource(id = R.drawable.ic_premium_badge),
            contentDescription = null,
            modifier = Modifier
                .align(alignment =Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(screenHeight * 0.03f))
        Text(
            text = stringResource(R.string.enjoy_without_any_ads),
            color = Color.Black,
            fontSize = (screenWidth.value * 0.045f).sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(R.string.unlimited_data_transfer),
            color = Color.Black,
            fontSize = (screenWidth.value * 0.045f).sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(screenHeight * 0.02f))

        // A card is marked selected when its title equals selectedOption, so titles act as
        // selection keys; two plans with the same title would be highlighted together.
        uiState.plans.forEach { plan ->
            SubscriptionOption(
                data = SubscriptionOptionData(
                    plan.iconRes,
                    plan.title,
                    plan.price,
                    plan.duration,
                    plan.offer,
                    plan.title == uiState.selectedOption
                ),
                screenWidth = screenWidth,
                screenHeight = screenHeight,
                onClick = { viewModel.selectOption(plan.title) }
            )
        }

        Spacer(modifier = Modifier.height(screenHeight * 0.02f))

        // Free Plan Button
        if (!Constants.isSubscribed) {
            // Shown only while Constants.isSubscribed is false, as read during composition.
            OutlinedButton(
                onClick = {
                    AnalyticsManager.logButtonClick("Enjoy_Free_Plan_Button")
                    viewModel.enjoyFreePlan()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(screenHeight * 0.07f),
                shape = RoundedCornerShape(16.dp)
            ) {
                Text("Enjoy for Free")
            }
        }
        Spacer(modifier = Modifier.height(screenHeight * 0.01f))

        Box(contentAlignment = Alignment.Center){
            // Starts the purchase flow for the selected option with the host Activity, which must
            // be the composition's context just as for billing initialization.
            Button(
                onClick = {
                    AnalyticsManager.logButtonClick("Continue_Premium_Button")
                    viewModel.continueWithPremium(context as Activity)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(screenHeight * 0.07f),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = indicatorSelectedColor,
                    disabledContainerColor = indicatorSelectedColor.copy(alpha = 0.5f) // Faded color when disabled
                ),
                enabled = !isPlanActive // Disable if plan is active
            ) {
                Text(buttonText, color = MaterialTheme.colorScheme.background, fontWeight = FontWeight.Bold)
            }
        }


        Spacer(modifier = Modifier.height(screenHeight * 0.01f))

        // For example, "Note: cancel anytime" gives spaceIndex 5, so "Note:" is bold and " cancel
        // anytime" keeps its leading space.
        val fullNoteText = stringResource(R.string.subscriptions_note)
        // The note is split at its first space so the first word can be bolded; a note with no
        // space is bold as a whole.
        val spaceIndex = fullNoteText.indexOf(' ').takeIf { it >= 0 } ?: fullNoteText.length

        // First word in bold
        val annotatedNote = buildAnnotatedString {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(fullNoteText.substring(0, spaceIndex))
            }
            append(fullNoteText.substring(spaceIndex)) // rest of the text
        }
        Text(
            text = annotatedNote,
            color = MaterialTheme.colorScheme.secondary,
            fontSize = (screenWidth.value * 0.03f).sp
        )
        // Draws a 2-pixel gray rule along the vertical middle of a full-width 2.dp strip.
        Canvas(modifier = Modifier.fillMaxWidth().height(2.dp)) {
            drawLine(
                color = Color.Gray,
                start = Offset(0f, size.height / 2),
                end = Offset(size.width, size.height / 2),
                strokeWidth = 2f
            )
        }


        Text(
            text = stringResource(R.string.by_continuing_you_agree_to),
            modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
            color = MaterialTheme.colorScheme.secondary,
            fontSize = (screenWidth.value * 0.03f).sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )


        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // Every link receives uriHandler, but only the CANCEL_SUBSCRIPTION link gets the
            // launcher; for the others takeIf passes null.
            viewModel.links.forEach { linkPref ->
                Text(
                    text = stringResource(linkPref.textRes),
                    modifier = Modifier.clickable {
                        viewModel.onLinkClicked(
                            linkPref.action,
                            uriHandler,
                            launcher.takeIf { linkPref.action == LinkAction.CANCEL_SUBSCRIPTION }
                        )
                    },
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = (screenWidth.value * 0.03f).sp
                )
            }
        }
    }
    // Keyed on the flag, so setting it back to false relaunches the effect, which then does
    // nothing; a second tap within 500 ms cannot happen because the button is disabled.
    LaunchedEffect(isClicked.value) {
        if (isClicked.value) {
            delay(500)
            isClicked.value = false
        }
    }
    DisposableEffect(Unit) {
        onDispose {
        }
    }
}

/**
 * Draws one plan as a clickable card 14% of the screen height tall. When data.selected is true,
 * the card is filled with indicatorSelectedColor, the icon switches to the selected drawable and
 * the text turns to the background color; otherwise the card is white with a colored border.
 */
@Composable
fun SubscriptionOption(
    data: SubscriptionOptionData,
    screenWidth: Dp,
    screenHeight: Dp,
    onClick: () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(screenHeight * 0.14f)
            .padding(
                horizontal = screenWidth * 0.03f,
                vertical = screenHeight * 0.005f
            )
            .clickable { onClick() },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (data.selected) indicatorSelectedColor else Color.White
        ),
        border = BorderStroke(1.dp, indicatorSelectedColor)
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        horizontal = screenWidth * 0.04f,
                        vertical = screenHeight * 0.015f
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When selected, every plan shows the same ic_sub_monthly_selected drawable in
                // place of its own data.image.
                Image(painter = painterResource(id = if (data.selected) R.drawable.ic_sub_monthly_selected else data.image), contentDescription = null)
                TitleColumn(data.title, data.selected, screenWidth)
                PriceDurationColumn(data, screenWidth)
            }
        }
    }
}

/**
 * Draws a white bold label on a receiveButtonColor rounded chip with horizontal padding of 1.5% of
 * the screen width; it is used for the optional badge above the price.
 */
@Composable
private fun BadgeBox(text: String,screenWidth: Dp) {
    Box(
        modifier = Modifier
            .background(receiveButtonColor, RoundedCornerShape(6.dp))
            .padding(horizontal = screenWidth * 0.015f, vertical = 0.dp),
            contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,

        )
    }
}

/**
 * Picks the background color for a selected card's title so it contrasts with the filled card, and
 * black otherwise.
 */
@Composable
private fun TitleColumn(title: String, selected: Boolean, screenWidth: Dp) {
    Column {
        Text(
            title,
            color = if (selected) MaterialTheme.colorScheme.background else Color.Black,
            fontSize = (screenWidth.value * 0.04f).sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Stacks the optional badge above the price, both aligned to the end; without a badge, only the
 * price is shown.
 */
@Composable
private fun PriceDurationColumn(
    data: SubscriptionOptionData,
    screenWidth: Dp,
) {
    Row(horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically){
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
            data.badge?.let { BadgeBox(it,screenWidth) }
            Text(data.price, color = if (data.selected) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondary, fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium)
        }
    }
}

/**
 * Draws a primary-colored check mark inside a circle 6% of the screen width wide, filled with the
 * background color and ringed by a 2.dp primary border.
 */
@Composable
private fun CheckIcon(screenWidth: Dp) {
    Box(
        modifier = Modifier
            .size(screenWidth * 0.06f)
            .background(MaterialTheme.colorScheme.background, shape = CircleShape)
            .border(
                2.dp,
                MaterialTheme.colorScheme.primary,
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = stringResource(R.string.selected),
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
