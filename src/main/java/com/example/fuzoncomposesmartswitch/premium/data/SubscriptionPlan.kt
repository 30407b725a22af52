package com.example.fuzoncomposesmartswitch.premium.data

/**
 * Price and duration are free-form strings; badge defaults to null when omitted.
 */
data class SubscriptionPlan(
    val image: Int,
    val title: String,
    val price: String,
    val duration: String,
    val badge: String? = null
)
