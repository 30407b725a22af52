/*
 * Declares the premium-screen operations: billing setup, fetching subscription plans, fixed links,
 * buying a plan by option name and activating the free plan.
 */
package com.example.fuzoncomposesmartswitch.premium.repository

import android.app.Activity
import com.example.fuzoncomposesmartswitch.premium.data.LinkItem
import com.example.fuzoncomposesmartswitch.premium.data.SubscriptionPlan

interface PremiumRepository {
    fun initializeBilling(activity: Activity)
    suspend fun getSubscriptionPlans(): List<SubscriptionPlan>
    fun getLinks(): List<LinkItem>
    suspend fun processSubscription(activity: Activity, option: String): Boolean
    fun activateFreePlan(): Boolean
}
