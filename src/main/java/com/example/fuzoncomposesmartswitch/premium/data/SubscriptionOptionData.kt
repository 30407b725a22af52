/*
 * Only badge defaults, to null, while selected has no default and must always be passed.
 */
package com.example.fuzoncomposesmartswitch.premium.data

data class SubscriptionOptionData(
    val image: Int,
    val title: String,
    val price: String,
    val duration: String,
    val badge: String? = null,
    val selected: Boolean,
)
