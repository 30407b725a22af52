/*
 * Turns callback-based billing from SubscriptionHelper into suspend functions. Each suspend call
 * stores its continuation in a field and starts a helper request, and the listener callbacks below
 * resume that continuation and clear the field. A plan fetch finishes only after two callbacks
 * have arrived: the product query (found or not found) and the purchase-history fetch;
 * tryResumeContinuation then returns the cached list. initializeBilling has to run first, because
 * every helper call goes through a nullable field. The subscription result is also written to the
 * global Constants.isSubscribed.
 */
package com.example.fuzoncomposesmartswitch.premium.repository

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.example.fuzoncomposesmartswitch.premium.SubscriptionHelper
import com.example.fuzoncomposesmartswitch.premium.data.LinkAction
import com.example.fuzoncomposesmartswitch.premium.data.LinkItem
import com.example.fuzoncomposesmartswitch.premium.data.SubscriptionPlan
import com.example.fuzoncomposesmartswitch.presentation.util.Constants
import com.quabebex.shareit.datashare.phoneclone.R
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.suspendCancellableCoroutine
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * One shared instance, so the cached plans, product details and pending continuations are the same
 * for every caller.
 */
@Singleton
class PremiumRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : PremiumRepository, SubscriptionHelper.SubscriptionListener {

    private val TAG = "PremiumRepositoryImpl"

    /**
     * Stays null until initializeBilling runs; the safe calls below do nothing before then.
     */
    private var subscriptionHelper: SubscriptionHelper? = null
    /**
     * Maps product id to details, filled by onQueryProductSuccess; processSubscription looks up
     * the product to buy here.
     */
    private var productDetailsMap: Map<String, ProductDetails> = emptyMap()
    private var subscriptionPlans: List<SubscriptionPlan> = emptyList()

    /**
     * Each field holds at most one waiting caller. After a resume the field is set to null, so a
     * later callback cannot resume the same continuation twice, which would throw.
     */
    private var plansFetchContinuation: Continuation<List<SubscriptionPlan>>? = null
    private var subscriptionContinuation: Continuation<Boolean>? = null
    private var billingInitContinuation: Continuation<Boolean>? = null
    /**
     * Both flags must be true before a pending plan fetch is resumed.
     */
    private var isPlansFetched = false
    private var isSubscriptionStatusChecked = false

    override fun initializeBilling(activity: Activity) {
        subscriptionHelper = SubscriptionHelper(context).apply {
            setBillingListener(activity, this@PremiumRepositoryImpl)
        }
    }

    /**
     * The cache is used only when it is non-empty, so an empty result leads to a new query on the
     * next call.
     */
    override suspend fun getSubscriptionPlans(): List<SubscriptionPlan> {
        // Return cached plans if available
        if (isPlansFetched && subscriptionPlans.isNotEmpty()) {
            return subscriptionPlans
        }

        // Otherwise fetch new plans
        return suspendCancellableCoroutine { continuation ->
            plansFetchContinuation = continuation
            // The product query completes through onQueryProductSuccess or
            // subscriptionItemNotFound; the history query completes through
            // onSubscriptionPurchasedFetched.
            subscriptionHelper?.querySubscriptionProducts()
            subscriptionHelper?.querySubscriptionHistory()
        }
    }

    /**
     * Built fresh on each call; the URLs come from string resources.
     */
    override fun getLinks(): List<LinkItem> {
        return listOf(
            LinkItem(R.string.privacy_policy, context.getString(R.string.privacy_policy_url), LinkAction.PRIVACY_POLICY),
            LinkItem(R.string.google_terms, context.getString(R.string.google_terms_url), LinkAction.GOOGLE_TERMS),
            LinkItem(R.string.cancel_subscription, context.getString(R.string.cancel_subscription_url), LinkAction.CANCEL_SUBSCRIPTION)
        )
    }

    /**
     * Returns false at once, without suspending, when the option has no mapping or its details
     * have not been loaded yet.
     */
    override suspend fun processSubscription(activity: Activity, option: String): Boolean {
        val productDetails = getProductDetailsForOption(option)
        return if (productDetails != null) {
            // Resumed with true by onAppSubscriptionSuccess or onAppSubscriptionUpdateSuccess, and
            // with false by onSubscriptionCancelled or onAnException.
            suspendCancellableCoroutine { continuation ->
                subscriptionContinuation = continuation
                subscriptionHelper?.launchPurchaseAndUpdateFlow(productDetails)
            }
        } else {
            Log.e(TAG, "Product details not found for option: $option")
            false
        }
    }

    /**
     * No billing call is made; it only logs and reports success.
     */
    override fun activateFreePlan(): Boolean {
        Log.d(TAG, "Activating free plan")
        return true
    }

    private fun getProductDetailsForOption(option: String): ProductDetails? {
        // Matching ignores case: "Monthly" lowercases to "monthly" and picks the one-month id,
        // while "6 months" maps to null.
        val productId = when (option.lowercase()) {
            "monthly" -> "com.limelight.onemonth"
            "six months" -> "com.limelight.sixmonth"
            "one year" -> "com.limelight.oneyear"
            else -> null
        }
        // Null also when the id exists but the product query did not return it.
        return productId?.let { productDetailsMap[it] }
    }

    /**
     * Known ids get localized title, duration and offer text; any other id gets generic title and
     * duration and no offer argument.
     */
    private fun mapProductDetailsToSubscriptionPlan(productId: String, productDetails: ProductDetails): SubscriptionPlan {
        val price = extractPrice(productDetails)

        return when (productId) {
            "com.limelight.oneyear" -> SubscriptionPlan(
                iconRes = R.drawable.ic_sub_monthly_smart_switch,
                title = context.getString(R.string.annually_subscription),
                price = price,
                duration = context.getString(R.string.pkr_12_month),
                offer = context.getString(R.string.save_40)
            )
            "com.limelight.sixmonth" -> SubscriptionPlan(
                iconRes = R.drawable.ic_sub_monthly_smart_switch,
                title = context.getString(R.string.bi_annually_subscription),
                price = price,
                duration = context.getString(R.string.pkr_6_month),
                offer = context.getString(R.string.save_20)
            )
            "com.limelight.onemonth" -> SubscriptionPlan(
                iconRes = R.drawable.ic_sub_monthly_smart_switch,
                title = context.getString(R.string.monthly_subscription),
                price = price,
                duration = context.getString(R.string.pkr_month),
                offer = context.getString(R.string.most_popular)
            )
            else -> SubscriptionPlan(
                iconRes = R.drawable.ic_sub_monthly_smart_switch,
                title = context.getString(R.string.unknown_plan),
                price = price,
                duration = context.getString(R.string.unknown)
            )
        }
    }

    private fun extractPrice(productDetails: ProductDetails): String {
        // Takes the formatted price of the first pricing phase of the first offer. The fallback
        // text is used if any step is null or empty.
        return productDetails.subscriptionOfferDetails
            ?.firstOrNull()
            ?.pricingPhases
            ?.pricingPhaseList
            ?.firstOrNull()
            ?.formattedPrice
            ?: "Price not available"
    }

    // SubscriptionHelper.SubscriptionListener implementation
    override fun onBillingInitialized() {
        Log.d(TAG, "Billing initialized successfully")
        billingInitContinuation?.resume(true)
        billingInitContinuation = null
    }

    override fun onQueryProductSuccess(skuList: Map<String, ProductDetails?>) {
        Log.d(TAG, "Product query successful, found ${skuList.size} products")
        // Entries with null details are dropped, so the map and the plan list hold only usable
        // products.
        productDetailsMap = skuList.mapNotNull { (id, details) -> details?.let { id to it } }.toMap()
        // Plans are ranked by words in their localized titles: a title containing "Monthly" ranks
        // 1, "One" ranks 2, "Six" ranks 3, and anything else ranks 4.
        val plans = productDetailsMap.map { (productId, productDetails) ->
            mapProductDetailsToSubscriptionPlan(productId, productDetails)
        }.sortedBy { plan ->
            when {
                plan.title.contains("Monthly", ignoreCase = true) -> 1
                // "One" is checked before "Six", so a title containing both ranks 2.
                plan.title.contains("One", ignoreCase = true) -> 2
                plan.title.contains("Six", ignoreCase = true) -> 3
                else -> 4
            }
        }

        subscriptionPlans = plans
        isPlansFetched = true
        // Resumes the waiter only if the history callback has already arrived; otherwise that
        // callback will do it.
        tryResumeContinuation()
    }

    override fun subscriptionItemNotFound() {
        Log.e(TAG, "Subscription items not found")
        // A not-found result still counts as fetched, so a waiting caller is resumed with an empty
        // list instead of staying suspended.
        isPlansFetched = true
        subscriptionPlans = emptyList()
        tryResumeContinuation()
    }

    override fun checkPurchaseStatus(purchase: Purchase) {
        Log.d(TAG, "Purchase status checked: ${purchase.purchaseState}")
    }

    override fun updatePref(isSubscribed: Boolean) {
        Log.d(TAG, "Subscription preference updated: $isSubscribed")
        // Global state that other code reads as the subscription status.
        Constants.isSubscribed = isSubscribed
    }

    override fun onSubscriptionPurchasedFetched() {
        Log.d(TAG, "Subscription purchase fetched")
        // The second of the two conditions a pending plan fetch waits for.
        isSubscriptionStatusChecked = true
        tryResumeContinuation()
    }

    override fun onAnException() {
        Log.e(TAG, "Exception occurred in billing")
        // Both flags are set and every pending continuation is resumed with its failure value, so
        // no caller stays suspended after a billing error.
        isPlansFetched = true
        isSubscriptionStatusChecked = true
        subscriptionContinuation?.resume(false)
        subscriptionContinuation = null
        plansFetchContinuation?.resume(emptyList())
        plansFetchContinuation = null
        billingInitContinuation?.resume(false)
        billingInitContinuation = null
    }

    override fun onAppSubscriptionSuccess() {
        Log.d(TAG, "App subscription successful")
        subscriptionContinuation?.resume(true)
        subscriptionContinuation = null
    }

    override fun onSubscriptionCancelled() {
        Log.d(TAG, "Subscription cancelled")
        // A cancellation clears the global subscribed flag and reports failure to a waiting
        // purchase.
        Constants.isSubscribed = false
        subscriptionContinuation?.resume(false)
        subscriptionContinuation = null
    }

    override fun onAppSubscriptionUpdateSuccess() {
        Log.d(TAG, "App subscription update successful")
        subscriptionContinuation?.resume(true)
        subscriptionContinuation = null
    }

    override fun getPlanNameDetails(planKey: String, name: String, description: String, price: String) {
        Log.d(TAG, "Plan details: $planKey - $name - $price")
    }

    private fun tryResumeContinuation() {
        // Does nothing while either flag is false or no fetch is waiting; the cached plans stay
        // available for the next getSubscriptionPlans call.
        if (isPlansFetched && isSubscriptionStatusChecked) {
            plansFetchContinuation?.resume(subscriptionPlans)
            plansFetchContinuation = null
        }
    }

    // Additional helper methods
    fun checkSubscriptionStatus() {
        // Runs the same history query as a plan fetch; its callback can complete a plan fetch that
        // is still pending.
        subscriptionHelper?.querySubscriptionHistory()
    }

    fun checkIfUserCanceledSubscription() {
        // Passed straight to the helper; any result comes back through the listener callbacks
        // above.
        subscriptionHelper?.checkIfUserCanceledSubscription()
    }
}
