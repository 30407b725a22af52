/*
 * Drives MainActivity's subscription screen under Robolectric, first as the app opens it from the
 * splash and once from the dashboard menu. Before the activity launches, the rule chain marks the
 * first launch done. After each test it clears the DataStore and resets the static Constants
 * flags, which would otherwise carry over between tests in the same process. The BillingClient
 * test hooks seed purchases or report which product ids were launched. Each check polls the
 * Compose tree for text for up to ten seconds.
 */
package com.example.fuzoncomposesmartswitch

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.example.fuzoncomposesmartswitch.presentation.util.Constants
import com.example.fuzoncomposesmartswitch.presentation.util.DataStoreManager
import com.example.fuzoncomposesmartswitch.presentation.util.getDataStore
import com.quabebex.shareit.datashare.phoneclone.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The paywall as the app opens it: from the splash once the first launch is done, or from the dashboard. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Not annotated itself: it runs only through the chain below, inside the ExternalResource.
     */
    private val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The outer resource's before() runs before the activity rule launches MainActivity, and its
     * after() runs once the activity is gone.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        // With the first launch recorded, the app's start leads from the splash to the paywall,
        // not to a first-run screen.
        override fun before() = runBlocking { DataStoreManager(app).setFirstLaunchCompleted() }

        override fun after() {
            runBlocking { app.getDataStore().edit { it.clear() } }
            // Constants holds static state, so each field the tests can change goes back to its
            // starting value here.
            Constants.isSubscribed = false
            Constants.previousPurchaseToken = ""
            Constants.previousPurchaseType = ""
            Constants.isFromSplash = false
        }
    }).around(rule)

    /**
     * fetchSemanticsNodes on the node list returns an empty list when nothing matches, so polling
     * with it never throws.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun waitForText(text: String) = rule.waitUntil(10_000) { shown(text) }

    /**
     * The wait ends only once the title shows and the paywall's Enjoy for Free button is gone, so
     * it cannot finish while the paywall is still composed.
     */
    private fun waitForDashboard() = rule.waitUntil(10_000) { shown("Smart Switch") && !shown("Enjoy for Free") }

    @Test
    fun choosingAPlanAndContinuingLaunchesItsPurchaseWhichEndsUnpaid() {
        // The yearly price is the signal that the product details have loaded and all three plan
        // rows are drawn.
        waitForText("$21.49")
        listOf("Monthly" to "$2.99", "Six Months" to "$14.49", "One Year" to "$21.49").forEach { (title, price) ->
            rule.onNodeWithText(title).assertExists()
            rule.onNodeWithText(price).assertExists()
        }
        rule.onNodeWithText("Six Months").performClick()
        rule.onNodeWithText("Continue with Six Months plan").performClick()
        // waitForIdle inside the poll lets the purchase flow's callbacks run. The wait ends on the
        // failure toast, and this purchase ends unpaid.
        rule.waitUntil(10_000) { rule.waitForIdle(); ShadowToast.getTextOfLatestToast() == "Subscription failed" }
        // Exactly one launch is recorded, and it is the six-month plan picked above, not the
        // default.
        assertEquals(listOf(Constants.BI_YEARLY_SUBS_ID), BillingClient.launchedProductIdsForTest(app))
        assertFalse(Constants.isSubscribed)
    }

    @Test
    fun aPurchasedPlanShowsActivatedWithItsButtonDisabled() {
        // A yearly purchase with the default renewal setting, which counts as an active
        // subscription.
        BillingClient.addPurchaseForTest(app, Constants.YEARLY_SUBS_ID)
        waitForText("One Year plan activated")
        rule.onNodeWithText("One Year plan activated").assertIsNotEnabled()
        rule.onNodeWithText("Enjoy for Free").assertDoesNotExist()
        assertTrue(Constants.isSubscribed)
        // previousPurchaseType holds the product id of the purchase that was found.
        assertEquals(Constants.YEARLY_SUBS_ID, Constants.previousPurchaseType)
    }

    @Test
    fun aPurchaseThatNoLongerRenewsLeavesTheUserUnsubscribed() {
        // Not auto-renewing: the purchase exists, yet the monthly button stays enabled and the
        // user counts as unsubscribed.
        BillingClient.addPurchaseForTest(app, Constants.MONTHLY_SUBS_ID, autoRenewing = false)
        waitForText("$2.99")
        rule.onNodeWithText("Continue with Monthly plan").assertIsEnabled()
        assertFalse(Constants.isSubscribed)
    }

    @Test
    fun linksOpenTheirPages() {
        waitForText("$21.49")
        mapOf(
            R.string.privacy_policy to R.string.privacy_policy_url,
            R.string.google_terms to R.string.google_terms_url,
            R.string.cancel_subscription to R.string.cancel_subscription_url
        ).forEach { (text, url) ->
            rule.onNodeWithText(app.getString(text)).performScrollTo().performClick()
            // nextStartedActivity hands back each started intent once, so each pass of the loop
            // reads the intent its own click fired.
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(app.getString(url), intent.dataString)
        }
    }

    @Test
    fun closeGoesToTheDashboardFromTheSplashAndBackFromTheDashboard() {
        waitForText("Continue with Monthly plan")
        rule.onNodeWithContentDescription("Close").performClick()
        waitForDashboard()
        // The flag is false once the paywall has been left, so reopening it from the menu counts
        // as coming from the dashboard.
        assertFalse(Constants.isFromSplash)
        rule.onNodeWithContentDescription("Menu Icon").performClick()
        rule.onNodeWithText("Premium").performClick()
        waitForText("Continue with Monthly plan")
        rule.onNodeWithContentDescription("Close").performClick()
        // Opened from the dashboard, Close leads back there too.
        waitForDashboard()
    }

    @Test
    fun enjoyForFreeReturnsHome() {
        waitForText("Enjoy for Free")
        rule.onNodeWithText("Enjoy for Free").performClick()
        waitForDashboard()
        assertFalse(Constants.isSubscribed)
    }
}
