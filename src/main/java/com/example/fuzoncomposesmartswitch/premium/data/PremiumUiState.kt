/*
 * Immutable state value in which every field has a default, so PremiumUiState() starts with no
 * plans, not loading, not premium and "Monthly" selected.
 */
package com.example.fuzoncomposesmartswitch.premium.data

data class PremiumUiState(
    val selectedOption: String = "Monthly",
    val plans: List<SubscriptionPlan> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val purchaseSuccess: Boolean? = null,
    val freePlanActivated: Boolean? = null,
    val navigateToHome : Boolean = false,
    val isPremium: Boolean = false
)
