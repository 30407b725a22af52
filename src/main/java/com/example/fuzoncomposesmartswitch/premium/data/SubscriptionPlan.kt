package com.example.fuzoncomposesmartswitch.premium.data

/**
 * Price and duration are free-form strings; offer defaults to null when omitted.
 */
data class SubscriptionPlan(
    val iconRes: Int,
    val title: String,
    val price: String,
    val duration: String,
    val offer: String? = null
)
