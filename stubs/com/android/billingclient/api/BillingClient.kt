// Stand-in for the Google Play Billing Library client (package com.android.billingclient.api, 7.x call shapes):
// there is no store here. It holds only the members the app calls. It connects, lists the subscription
// products asked for, and answers unpaid: it holds no purchases unless a test adds one with
// BillingClient.addPurchaseForTest, and a launched purchase flow ends cancelled, without a purchase
// (BillingClient.launchedProductIdsForTest tells a test which products its flows were for).
// Every answer comes on the main looper, as the library's do.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID
import java.util.WeakHashMap

private fun postToMainLooper(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post { block() }
}

class BillingResult internal constructor(val responseCode: Int)

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

class BillingClient private constructor(
    private val purchases: MutableList<Purchase>,
    private val launchedProductIds: MutableList<String>,
    private val purchasesUpdatedListener: PurchasesUpdatedListener
) {
    var isReady = false
        private set

    /** OK once connected; SERVICE_DISCONNECTED before, as the library answers. */
    private fun connectionResult() =
        BillingResult(if (isReady) BillingResponseCode.OK else BillingResponseCode.SERVICE_DISCONNECTED)

    /**
     * Unlike the library, which can report the Play service unavailable or later call
     * onBillingServiceDisconnected, this stub's connection always succeeds with OK and never
     * drops.
     */
    fun startConnection(listener: BillingClientStateListener) = postToMainLooper {
        isReady = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    /**
     * The feature name is ignored here, so every feature reads as supported once connected. The
     * library answers FEATURE_NOT_SUPPORTED for a feature the device's Play Store lacks.
     */
    fun isFeatureSupported(feature: String) = connectionResult()

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val result = connectionResult()
        // In this stub every subscription id asked for gets details, even one no store defines. A
        // product of any other type gets none, unlike the library, which returns only products the
        // store knows, in-app ones included.
        val productDetailsList = if (result.responseCode != BillingResponseCode.OK) mutableListOf()
        else params.productList.filter { it.productType == ProductType.SUBS }
            .mapTo(mutableListOf()) { ProductDetails.subscription(it.productId) }
        postToMainLooper { listener.onProductDetailsResponse(result, productDetailsList) }
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val result = connectionResult()
        val found = if (result.responseCode == BillingResponseCode.OK && params.productType == ProductType.SUBS)
            purchases.toMutableList() else mutableListOf()
        postToMainLooper { listener.onQueryPurchasesResponse(result, found) }
    }

    /** The flow opens and the user leaves it without paying: no purchase is made. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val result = connectionResult()
        if (result.responseCode == BillingResponseCode.OK) postToMainLooper {
            launchedProductIds += params.productIds
            purchasesUpdatedListener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
        }
        return result
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val purchase = purchases.find { it.purchaseToken == params.purchaseToken }
        val result = when {
            !isReady -> connectionResult()
            purchase == null -> BillingResult(BillingResponseCode.ITEM_NOT_OWNED)
            else -> BillingResult(BillingResponseCode.OK).also { purchase.isAcknowledged = true }
        }
        postToMainLooper { listener.onAcknowledgePurchaseResponse(result) }
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        /**
         * The params are ignored, and build() never checks that this was called. The library
         * throws from build() when pending purchases have not been enabled.
         */
        fun enablePendingPurchases(params: PendingPurchasesParams) = this
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun build() = BillingClient(purchasesOf(context), launchedOf(context), requireNotNull(listener))
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val SUBS = "subs"
    }

    object FeatureType {
        const val SUBSCRIPTIONS = "subscriptions"
        const val SUBSCRIPTIONS_UPDATE = "subscriptionsUpdate"
    }

    companion object {
        // The purchases of each app (each Application object): a new app starts with none.
        private val purchasesByApp = WeakHashMap<Context, MutableList<Purchase>>()
        private val launchedByApp = WeakHashMap<Context, MutableList<String>>()

        private fun purchasesOf(context: Context) =
            purchasesByApp.getOrPut(context.applicationContext ?: context) { mutableListOf() }

        private fun launchedOf(context: Context) =
            launchedByApp.getOrPut(context.applicationContext ?: context) { mutableListOf() }

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)

        /** For tests only (nothing in the app calls it): records a paid, unacknowledged subscription. */
        @JvmStatic
        @JvmOverloads
        fun addPurchaseForTest(context: Context, productId: String, autoRenewing: Boolean = true) {
            purchasesOf(context).add(Purchase(mutableListOf(productId), UUID.randomUUID().toString(), autoRenewing))
        }

        /** For tests only: the product ids of the purchase flows this app launched, oldest first. */
        @JvmStatic
        fun launchedProductIdsForTest(context: Context): List<String> = launchedOf(context).toList()
    }
}

class Purchase internal constructor(
    val products: MutableList<String>,
    val purchaseToken: String,
    val isAutoRenewing: Boolean
) {
    /**
     * This stub fixes the state at PURCHASED. The library can also report a purchase as PENDING,
     * which the app should not grant yet.
     */
    val purchaseState = PurchaseState.PURCHASED
    var isAcknowledged = false
        internal set

    object PurchaseState {
        const val PURCHASED = 1
    }
}

class ProductDetails private constructor(
    val productId: String,
    val name: String,
    val description: String,
    val subscriptionOfferDetails: MutableList<SubscriptionOfferDetails>?
) {
    class SubscriptionOfferDetails internal constructor(val offerToken: String, val pricingPhases: PricingPhases)
    class PricingPhases internal constructor(val pricingPhaseList: MutableList<PricingPhase>)
    class PricingPhase internal constructor(val formattedPrice: String)

    internal companion object {
        /**
         * Prices are fixed per product id here, and any id not listed gets "$0.99". The library
         * takes a product's name, description and price from what the developer set in the Play
         * Console.
         */
        private val prices = mapOf(
            "com.limelight.onemonth" to "$2.99",
            "com.limelight.sixmonth" to "$14.49",
            "com.limelight.oneyear" to "$21.49"
        )

        /** A subscription with one base-plan offer of one pricing phase. */
        fun subscription(productId: String) = ProductDetails(
            productId,
            productId.substringAfterLast('.'),
            "Subscription $productId",
            mutableListOf(
                SubscriptionOfferDetails(
                    "offer-token-$productId",
                    PricingPhases(mutableListOf(PricingPhase(prices[productId] ?: "$0.99")))
                )
            )
        )
    }
}

class PendingPurchasesParams private constructor() {
    class Builder internal constructor() {
        fun enableOneTimeProducts() = this
        fun build() = PendingPurchasesParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams private constructor(internal val productList: List<Product>) {
    class Product private constructor(internal val productId: String, internal val productType: String) {
        class Builder internal constructor() {
            private var productId = ""
            private var productType = ""

            fun setProductId(productId: String) = apply { this.productId = productId }
            fun setProductType(productType: String) = apply { this.productType = productType }
            fun build() = Product(productId, productType)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var productList = listOf<Product>()

        fun setProductList(productList: List<Product>) = apply { this.productList = productList }
        fun build() = QueryProductDetailsParams(productList)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(internal val productType: String) {
    class Builder internal constructor() {
        private var productType = ""

        fun setProductType(productType: String) = apply { this.productType = productType }
        fun build() = QueryPurchasesParams(productType)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(internal val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken = ""

        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
        fun build() = AcknowledgePurchaseParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/** The stand-in's flow ends without a purchase whatever is asked, so only the product ids are kept. */
class BillingFlowParams private constructor(internal val productIds: List<String>) {
    class Builder internal constructor() {
        private var productIds = listOf<String>()

        fun setProductDetailsParamsList(productDetailsParamsList: List<ProductDetailsParams>) =
            apply { productIds = productDetailsParamsList.map { it.productId } }
        fun setSubscriptionUpdateParams(subscriptionUpdateParams: SubscriptionUpdateParams) = this
        fun build() = BillingFlowParams(productIds)
    }

    class ProductDetailsParams private constructor(internal val productId: String) {
        class Builder internal constructor() {
            private var productId = ""

            fun setProductDetails(productDetails: ProductDetails) = apply { productId = productDetails.productId }
            fun setOfferToken(offerToken: String) = this
            fun build() = ProductDetailsParams(productId)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class SubscriptionUpdateParams private constructor() {
        class Builder internal constructor() {
            fun setOldPurchaseToken(purchaseToken: String) = this
            fun setSubscriptionReplacementMode(subscriptionReplacementMode: Int) = this
            fun build() = SubscriptionUpdateParams()
        }

        object ReplacementMode {
            const val WITH_TIME_PRORATION = 1
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
