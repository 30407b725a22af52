/*
 * Drives the app from launch through its Compose semantics: splash, language, onboarding, paywall,
 * and the dashboard's drawer and exit dialog. FreshInstall is ordered before the Compose rule, so
 * it acts before MainActivity starts. openDashboard goes through a second start to the paywall and
 * closes it. Each step waits for its text with await, and intents fired from the drawer are read
 * back from the application's queue of started activities.
 */
package com.example.fuzoncomposesmartswitch

import android.content.Intent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import com.example.fuzoncomposesmartswitch.ads.AdmobAdsManager
import com.example.fuzoncomposesmartswitch.presentation.util.Constants
import com.example.fuzoncomposesmartswitch.presentation.util.DataStoreManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app from its start: splash, language, onboarding, paywall and the dashboard's drawer.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @get:Rule(order = 0)
    val freshInstall = FreshInstall()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A new DataStoreManager is built on each read, from whichever activity is current, so it
     * still works after the activity is recreated.
     */
    private val dataStore get() = DataStoreManager(rule.activity.applicationContext)

    /**
     * Polls for up to ten seconds until at least one node matches. On timeout it fails the test
     * rather than returning false.
     */
    private fun await(matcher: SemanticsMatcher) =
        rule.waitUntil(10_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    private fun await(text: String) = await(hasText(text))

    /** A second start of the app: the first launch is done, the splash decides again. */
    private fun restartAfterFirstLaunch() {
        runBlocking { dataStore.setFirstLaunchCompleted() }
        rule.activityRule.scenario.recreate()
    }

    private fun openDashboard() {
        restartAfterFirstLaunch()
        // A later start by a non-subscriber lands on the paywall, and its Close button leads to
        // the dashboard titled Smart Switch.
        await(hasContentDescription("Close"))
        rule.onNodeWithContentDescription("Close").performClick()
        await("Smart Switch")
    }

    @After
    fun adsOff() {
        Constants.isOnBoardingInterOff = false
        Constants.INTER_AD_ID = ""
    }

    /**
     * Takes the next activity the application was asked to start and removes it from the queue, so
     * each drawer check sees its own intent.
     */
    private fun startedIntent(): Intent = shadowOf(rule.activity.application).nextStartedActivity

    @Test
    fun firstLaunchGoesFromSplashToLanguageWhereBackIsSwallowed() {
        await("Set Language")
        // Back is pressed unconditionally so that Espresso does not fail even if the activity
        // would close. The screen must stay, and the activity must not be finishing.
        Espresso.pressBackUnconditionally()
        rule.onNodeWithText("Set Language").assertExists()
        assertFalse(rule.activity.isFinishing)
    }

    @Test
    fun doneStoresTheLanguageThenOnboardingReachesThePaywall() {
        await("Set Language")
        rule.onNodeWithText("Spanish").performClick()
        rule.onNodeWithText("Done").performClick()
        rule.waitUntil(10_000) { runBlocking { dataStore.getLanguageOnce() } == "es" }
        await("Next")
        // Two Next pages and then Get Started reach the paywall, after which the first-launch flag
        // must turn false.
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("Get Started").performClick()
        await(hasContentDescription("Close"))
        rule.waitUntil(10_000) { !runBlocking { dataStore.isFirstLaunchFlow.first() } }
    }

    @Test
    fun anInterstitialStillLoadingAtGetStartedIsShownBeforeThePaywall() {
        Constants.isOnBoardingInterOff = true // with no unit id yet, the onboarding's preload fails
        await("Set Language")
        val languageScreen = rule.activity
        rule.onNodeWithText("Done").performClick()
        rule.waitUntil(10_000) { rule.activity !== languageScreen } // restarted in the language chosen
        await("Next")
        // The unit id is set only now, after the onboarding's preload has failed, so the ad must
        // come from the load made at Get Started.
        Constants.INTER_AD_ID = "interstitial-unit"
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("Get Started").performClick()
        await(hasContentDescription("Close"))
        assertNull("shown and closed, not left loaded", AdmobAdsManager.mInterstitialAd)
    }

    @Test
    fun laterStartOfANonSubscriberGoesToThePaywallWhoseCloseOpensTheDashboard() {
        openDashboard()
    }

    @Test
    fun drawerItemsReachTheirDestinationsOrFireTheirIntents() {
        openDashboard()
        fun drawer(item: String) {
            rule.onNodeWithContentDescription("Menu Icon").performClick()
            await(item)
            rule.onNodeWithText(item).performClick()
            // Waits for the click's effects, such as the started intent, before the checks that
            // follow.
            rule.waitForIdle()
        }
        drawer("Share")
        val chooser = startedIntent()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertTrue(chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            .endsWith("id=com.quabebex.shareit.datashare.phoneclone"))
        drawer("Rate Us")
        assertEquals("market://details?id=com.quabebex.shareit.datashare.phoneclone", startedIntent().data.toString())
        drawer("Privacy")
        assertEquals("https://www.auziapps.com/privacy-policy", startedIntent().data.toString())
        drawer("History")
        await("Sent")
        // Back from History returns to the dashboard, so the drawer can be opened again.
        Espresso.pressBack()
        drawer("Languages")
        await("Set Language")
    }

    @Test
    fun exitDialogFinishesTheActivity() {
        openDashboard()
        // On the dashboard, back opens the exit dialog instead of closing the app, and Exit then
        // finishes the activity.
        Espresso.pressBackUnconditionally()
        await("Leave App")
        rule.onNodeWithText("Exit").performClick()
        assertTrue(rule.activity.isFinishing)
    }
}
