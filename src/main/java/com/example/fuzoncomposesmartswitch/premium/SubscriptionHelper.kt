/*
 * Wraps Google Play Billing for three hard-coded subscription products. A single BillingClient is
 * built at construction and reconnected after failures with a doubling delay. Once connected, it
 * queries the product details and the user's existing subscription purchases. Results go back
 * through SubscriptionListener, mostly posted to the UI thread of the Activity passed to
 * setBillingListener; until that call, mActivity is null and those posted callbacks are dropped.
 * Subscription state is written into the shared Constants fields, and launchPurchaseAndUpdateFlow
 * later reads them to choose between a fresh purchase and replacing the current plan.
 */
package com.example.fuzoncomposesmartswitch.premium

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.example.fuzoncomposesmartswitch.presentation.util.Constants
import com.quabebex.shareit.datashare.phoneclone.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * Registers itself as the client's PurchasesUpdatedListener, so the outcome of every billing flow
 * it launches arrives in onPurchasesUpdated. The Context is used only to build the client, read a
 * string resource and show toasts.
 */
class SubscriptionHelper(
    private val activity: Context,
) : PurchasesUpdatedListener {

    /**
     * Most of these callbacks are posted through mActivity.runOnUiThread. onBillingInitialized can
     * also run directly on the thread that calls setBillingListener, and onSubscriptionCancelled
     * runs directly on the billing callback thread.
     */
    interface SubscriptionListener {
        fun onBillingInitialized()
        fun onQueryProductSuccess(skuList: Map<String, ProductDetails?>)
        fun subscriptionItemNotFound()
        fun onAppSubscriptionSuccess()
        fun onAppSubscriptionUpdateSuccess()
        fun updatePref(isSubscribed: Boolean)
        fun checkPurchaseStatus(purchase: Purchase)
        fun getPlanNameDetails(planKey: String, name: String, description: String, price: String)
        fun onSubscriptionCancelled()
        fun onSubscriptionPurchasedFetched()
        fun onAnException()
    }

    /**
     * Built once in setupConnection and never replaced; reconnecting reuses the same instance.
     */
    private lateinit var subscriptionClient: BillingClient
    /**
     * Replaced only by a non-empty successful query result, so a later empty result keeps the
     * earlier list.
     */
    private var subsProductDetailsList: List<ProductDetails> = ArrayList()
    /**
     * Filled by the skuFromList getter, keyed by product ID; entries are added or overwritten but
     * never removed.
     */
    private val skuDetailList: MutableMap<String, ProductDetails?> = HashMap()
    /**
     * Set in setSubscribed from the recorded purchase and reset to empty in setUnSubscribed,
     * together with SUBSCRIBED_PRODUCT_ID.
     */
    private var subscribeProductToken = ""
    private var SUBSCRIBED_PRODUCT_ID = ""
    private val TAG = javaClass.simpleName
    /**
     * Upper bound for the retry delay: 15 * 60 * 1000 = 900000 ms.
     */
    private val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 15L * 60 * 1000 // 15 minutes
    private val RECONNECT_TIMER_START_MILLISECONDS: Long = 1000L
    /**
     * Delay for the next reconnect attempt. It doubles after each scheduled retry and is reset to
     * 1000 ms after a successful setup. Example: 1000, 2000, 4000 and so on; the eleventh doubling
     * would give 1024000, which is capped to 900000.
     */
    private var reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
    /**
     * Both this and mActivity are null until setBillingListener runs, so callbacks raised before
     * then are silently skipped.
     */
    private var subscriptionListener: SubscriptionListener? = null
    private var isBillingReady = false
    private var mActivity: Activity? = null

    /**
     * True only if setupConnection has not yet assigned the client, for example when the builder
     * threw; the other guards check this first so they never touch an uninitialized lateinit.
     */
    private val isBillingClientDead: Boolean
        get() = !this::subscriptionClient.isInitialized

    private val isBillingClientReady: Boolean
        get() = if (isBillingClientDead) false else subscriptionClient.isReady

    /**
     * A client that is not yet connected yields false without asking about the feature.
     */
    private val isSubscriptionSupported: Boolean
        get() = if (isBillingClientDead) false else if (!subscriptionClient.isReady) false
        else {
            subscriptionClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode ==
                    BillingClient.BillingResponseCode.OK
        }

    private val isSubscriptionUpdateSupported: Boolean
        get() = if (isBillingClientDead) false else if (!subscriptionClient.isReady) false
        else {
            subscriptionClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS_UPDATE).responseCode ==
                    BillingClient.BillingResponseCode.OK
        }

    /**
     * Wraps each ID as a SUBS-type product entry for a details query.
     */
    private fun createProductList(productIds: List<String>): List<QueryProductDetailsParams.Product> =
        productIds.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }

    /**
     * Acts only on an OK result. Among the purchases, pending ones are skipped, and only the first
     * PURCHASED one whose first product ID is a known plan is handled before the loop breaks. Any
     * other response code, including a user cancel, ends in onAnException.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchaseList: MutableList<Purchase>?
    ) {
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchaseList != null && purchaseList.isNotEmpty()) {
                for (purchase in purchaseList) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        val currentSubID = getSku(purchase.products)
                        if (checkSubscriptionsPlanId(currentSubID)) {
                            if (!purchase.isAcknowledged) {
                                // The lambda runs only if acknowledgement succeeds, after
                                // setSubscribed has already recorded the purchase.
                                acknowledgedPurchase("onPurchasesUpdated", purchase) {
                                    Log.d(TAG, "onPurchasesUpdated: $it")
                                    informAfterSubscriptionDone(purchase)
                                }
                            } else informAfterSubscriptionDone(purchase)
                            break
                        }
                    }
                }
            }
        } else mActivity?.runOnUiThread { subscriptionListener?.onAnException() }
    }

    /**
     * Chooses between the success and update-success callbacks by reading
     * Constants.previousPurchaseType at the moment the posted block runs on the UI thread, not
     * when it is posted.
     */
    private fun informAfterSubscriptionDone(purchase: Purchase) {
        Log.d(TAG, "informAfterSubscriptionDone: purchase: $purchase")
        mActivity?.runOnUiThread {
            if (Constants.previousPurchaseType.isEmpty()) {
                subscriptionListener?.onAppSubscriptionSuccess()
            } else {
                subscriptionListener?.onAppSubscriptionUpdateSuccess()
            }
            subscriptionListener?.checkPurchaseStatus(purchase)
        }
    }

    /**
     * If the client is already connected, onBillingInitialized fires immediately on the caller's
     * thread. Otherwise a connection attempt starts and the listener is told when setup finishes.
     */
    fun setBillingListener(activity: Activity, subscriptionListener: SubscriptionListener?) {
        this.mActivity = activity
        this.subscriptionListener = subscriptionListener
        if (isBillingClientReady) subscriptionListener?.onBillingInitialized()
        else setupConnection()
    }

    /**
     * Placed after the field initializers, so TAG and the retry delays already hold their values
     * when setupConnection first runs.
     */
    init {
        Log.d(TAG, "SubsHelper init: ")
        setupConnection()
    }

    //Setup connection
    private fun setupConnection() {
        Log.d(TAG, "setupConnection: ")
        try {
            // Initialize BillingClient if it's null
            if (!this::subscriptionClient.isInitialized) {
                subscriptionClient =
                    BillingClient.newBuilder(activity)
                        .enablePendingPurchases(
                            PendingPurchasesParams.newBuilder()
                                .enableOneTimeProducts()
                                .build()
                        )
                        .setListener(this)
                        .build()
            }
            CoroutineScope(Dispatchers.Unconfined).launch {
                if (isBillingClientReady) return@launch
                if (!subscriptionClient.isReady) {
                    subscriptionClient.startConnection(object : BillingClientStateListener {

                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            val responseCode = billingResult.responseCode
                            if (responseCode == BillingClient.BillingResponseCode.OK) {
                                querySubscriptionProducts()
                                querySubscriptionHistory()
                                reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
                                isBillingReady = true
                                mActivity?.runOnUiThread {
                                    subscriptionListener?.onBillingInitialized()
                                }
                            } else {
                                retryBillingServiceConnectionWithExponentialBackoff {
                                    setupConnection()
                                }
                            }
                        }

                        override fun onBillingServiceDisconnected() {
                            isBillingReady = false
                            retryBillingServiceConnectionWithExponentialBackoff {
                                setupConnection()
                            }
                        }
                    })
                }
            }
        } catch (e: Exception) {
            mActivity?.runOnUiThread {
                subscriptionListener?.onAnException()
            }
        }
    }

    //Query subscription products
    fun querySubscriptionProducts() {
        if (isBillingClientDead || !isSubscriptionSupported) return
        val queryProductDetailsParamsList: List<QueryProductDetailsParams.Product> =
            createProductList(listOf(
                "com.limelight.onemonth",
                "com.limelight.sixmonth",
                "com.limelight.oneyear"
            ))
        val params: QueryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(queryProductDetailsParamsList)
            .build()
        if (isBillingClientDead) return
        subscriptionClient.queryProductDetailsAsync(params) { result, subsProductsDetailsList ->
            val responseCode = result.responseCode
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                if (subsProductsDetailsList.isNotEmpty()) subsProductDetailsList =
                    subsProductsDetailsList
                mActivity?.runOnUiThread {
                    if (subsProductsDetailsList.isNotEmpty())
                        subscriptionListener?.onQueryProductSuccess(skuFromList)
                    else subscriptionListener?.subscriptionItemNotFound()
                }
            } else mActivity?.runOnUiThread { subscriptionListener?.subscriptionItemNotFound() }
        }
    }

    //Get all available sku's
    val skuFromList: Map<String, ProductDetails?>
        get() {
            for (productDetails in subsProductDetailsList) {
                val subscriptionId: String = productDetails.productId
                if (!TextUtils.isEmpty(subscriptionId))
                    skuDetailList[subscriptionId] = productDetails
            }
            Log.d(TAG, "getSkuFromList: $skuDetailList")
            return skuDetailList
        }

    val subscriptionProductsList: List<ProductDetails>
        get() = subsProductDetailsList

    //Query subscription history
    fun querySubscriptionHistory() {
        Log.d(TAG, "querySubscriptionHistory: ")
        if (isBillingClientDead) return
        Log.d(TAG, "querySubscriptionHistory: 1")
        Log.d(TAG, "querySubscriptionHistory: 2 $subscriptionClient")
        if (subscriptionClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d(TAG, "querySubscriptionHistory: 4")
            subscriptionClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                    .build(),
                object : PurchasesResponseListener {
                    override fun onQueryPurchasesResponse(
                        billingResult: BillingResult,
                        purchases: MutableList<Purchase>
                    ) {
                        Log.d(TAG, "onQueryPurchasesResponse: 5")
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            Log.e(TAG, "onQueryPurchasesResponse: 6")
                            if (purchases.isNotEmpty()) {
                                Log.d(TAG, "onQueryPurchasesResponse: 7")
                                for (purchase in purchases) {
                                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                        val currentSubID = getSku(purchase.products)
                                        if (checkSubscriptionsPlanId(currentSubID)) {
                                            Log.d(TAG, "onQueryPurchasesResponse: 8")
                                            if (purchase.isAcknowledged) {
                                                setSubscribed(
                                                    "querySubscriptionHistory",
                                                    purchase
                                                )
                                                mActivity?.runOnUiThread {
                                                    subscriptionListener?.onSubscriptionPurchasedFetched()
                                                }
                                            } else {
                                                acknowledgedPurchase(
                                                    "querySubscriptionHistory",
                                                    purchase
                                                ) {}
                                            }
                                            // Returning here skips the fallback below, which marks
                                            // the user unsubscribed whenever the result is non-OK
                                            // or empty or no matching plan is found.
                                            return
                                        }
                                    }
                                }
                            }
                        }
                        setUnSubscribed("queryPurchasesAsync false")
                        mActivity?.runOnUiThread {
                            subscriptionListener?.onSubscriptionPurchasedFetched()
                        }
                    }
                })
        } else {
            // This path marks the user unsubscribed without calling
            // onSubscriptionPurchasedFetched.
            Log.d(TAG, "querySubscriptionHistory: 3")
            setUnSubscribed("isFeatureSupported false")
        }
    }

    // Acknowledged Purchase
    fun acknowledgedPurchase(
        source: String,
        purchase: Purchase,
        callBackCallConnection: (Boolean) -> Unit,
    ) {
        Log.d(TAG, "acknowledgedPurchase: At $source")
        if (isBillingClientDead) return
        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        subscriptionClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResultAfterAcknowledged ->
            if (billingResultAfterAcknowledged.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d(TAG, "acknowledgedPurchase: ")
                setSubscribed("acknowledgedPurchase", purchase)
                callBackCallConnection(true)
                mActivity?.runOnUiThread {
                    subscriptionListener?.onSubscriptionPurchasedFetched()
                }
            }
        }
    }

    // Get sku from list
    private fun getSku(skuList: MutableList<String>): String {
        if (skuList.size > 0) return skuList[0]
        return ""
    }

    // Check whether the sku is one of the subscription plans
    private fun checkSubscriptionsPlanId(sku: String?): Boolean {
        if (sku != null) {
            if (sku == "com.limelight.onemonth" || sku == "com.limelight.sixmonth" ||
                sku == "com.limelight.oneyear") return true
        }
        return false
    }

    //Setting sku price
    fun processPlan(planKey: String, productDetails: ProductDetails) {
        var price = ""
        productDetails.subscriptionOfferDetails?.let {
            price = extractPricesFromPlan(it)
        }
        mActivity?.runOnUiThread {
            subscriptionListener?.getPlanNameDetails(
                planKey,
                productDetails.name,
                productDetails.description,
                price
            )
        }
    }

    //Extract plan price
    private fun extractPricesFromPlan(
        subscriptionOfferDetails: MutableList<ProductDetails.SubscriptionOfferDetails>,
    ): String {
        if (subscriptionOfferDetails.isNotEmpty()) {
            val pricingPhases =
                subscriptionOfferDetails[0].pricingPhases
            val pricingPhaseList = pricingPhases.pricingPhaseList
            if (pricingPhaseList.isNotEmpty()) {
                val pricingPhase = pricingPhaseList[0]
                if (subscriptionListener != null) return pricingPhase.formattedPrice
            }
        }
        return ""
    }

    //Check if user cancel the subscription
    fun checkIfUserCanceledSubscription() {
        if (this::subscriptionClient.isInitialized) {
            val paramsBuilder = QueryPurchasesParams.newBuilder()
            paramsBuilder.setProductType(BillingClient.ProductType.SUBS)
            paramsBuilder.build()
            subscriptionClient.queryPurchasesAsync(paramsBuilder.build()) { _, list ->
                if (list.isNotEmpty() && !list[0].isAutoRenewing) {
                    Constants.isSubscribed = false
                    Constants.previousPurchaseToken = ""
                    Constants.previousPurchaseType = ""
                    Log.d(
                        TAG,
                        "subscription previousPurchaseToken: ${Constants.previousPurchaseToken}, cancel: ${Constants.isSubscribed}"
                    )
                    subscriptionListener?.onSubscriptionCancelled()
                }
            }
            Log.d(TAG, "subscription : ${Constants.isSubscribed}")
        }
        Log.d(TAG, "subscription this : ${Constants.isSubscribed}")
    }

    // Store the subscribed purchase and update the subscription state
    fun setSubscribed(source: String, purchase: Purchase) {
        Log.d(TAG, "setSubscribed: called  At $source")
        SUBSCRIBED_PRODUCT_ID = getSku(purchase.products)
        subscribeProductToken = purchase.purchaseToken
        if (!purchase.isAutoRenewing) {
            Constants.isSubscribed = false
            Constants.previousPurchaseToken = ""
            Constants.previousPurchaseType = ""
        } else {
            Constants.isSubscribed = true
            Constants.previousPurchaseToken = subscribeProductToken
            Constants.previousPurchaseType = getSku(purchase.products)
        }
        mActivity?.runOnUiThread {
            subscriptionListener?.updatePref(Constants.isSubscribed)
        }
    }

    // Set is_subscribed to false
    private fun setUnSubscribed(source: String) {
        Log.d(TAG, "setUnSubscribed calleed resetAllPurchases: At $source")
        Constants.isSubscribed = false
        Constants.previousPurchaseToken = ""
        subscribeProductToken = ""
        SUBSCRIBED_PRODUCT_ID = ""
        mActivity?.runOnUiThread {
            subscriptionListener?.updatePref(false)
        }
    }

    //Retry Billing Service Connection With Exponential Backoff
    fun retryBillingServiceConnectionWithExponentialBackoff(
        callBackCallConnection: (Boolean) -> Unit,
    ) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            callBackCallConnection(true)
        }, reconnectMilliseconds)
        reconnectMilliseconds = min(
            (reconnectMilliseconds * 2),
            RECONNECT_TIMER_MAX_TIME_MILLISECONDS
        )
    }

    //Launch purchase and update flow
    fun launchPurchaseAndUpdateFlow(productDetails: ProductDetails) {
        if (isBillingClientDead || this.mActivity == null) return
        val offerToken =
            productDetails.subscriptionOfferDetails?.get(0)?.offerToken ?: return
        if (Constants.previousPurchaseType.isEmpty()) {
            val productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams> =
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                )
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
            if (this::subscriptionClient.isInitialized) {
                subscriptionClient.launchBillingFlow(mActivity!!, billingFlowParams)!!
                return
            }
            Toast.makeText(
                activity,
                activity.getString(R.string.subs_not_ready),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // The old token comes from Constants.previousPurchaseToken, which setSubscribed fills
            // only for auto-renewing purchases.
            val oldOfferToken =
                Constants.previousPurchaseToken.toString()
            Log.d(TAG, "launchPurchaseAndUpdateFlow: oldOfferToken: $oldOfferToken")
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(oldOfferToken)
                        .setSubscriptionReplacementMode(
                            BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION
                        )
                        .build()
                )
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(offerToken)
                            .build()
                    )
                )
                .build()
            if (this::subscriptionClient.isInitialized) {
                subscriptionClient.launchBillingFlow(mActivity!!, billingFlowParams)!!
                return
            }
            Toast.makeText(
                activity,
                activity.getString(R.string.subs_not_ready),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
