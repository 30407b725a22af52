/*
 * Keeps the premium screen's state in one PremiumUiState flow and turns user actions into
 * PremiumRepository calls. Construction starts a plan fetch whose result fills plans and picks
 * selectedOption, which selectOption can change and continueWithPremium sends to
 * processSubscription. Purchase and free-plan results set isPremium, and errors sit in
 * errorMessage until clearError or the next request clears them. Link clicks log an analytics
 * event and open a URL picked from links by fixed position.
 */
package com.example.fuzoncomposesmartswitch.premium

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.fuzoncomposesmartswitch.premium.data.LinkAction
import com.example.fuzoncomposesmartswitch.premium.data.LinkItem
import com.example.fuzoncomposesmartswitch.premium.data.PremiumUiState
import com.example.fuzoncomposesmartswitch.premium.data.SubscriptionPlan
import com.example.fuzoncomposesmartswitch.premium.repository.PremiumRepository
import com.example.fuzoncomposesmartswitch.premium.repository.PremiumRepositoryImpl
import com.example.fuzoncomposesmartswitch.presentation.util.AnalyticsManager
import com.example.fuzoncomposesmartswitch.presentation.util.Constants
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PremiumViewModel @Inject constructor(
    private val repository: PremiumRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(PremiumUiState())
    val uiState: StateFlow<PremiumUiState> = _uiState.asStateFlow()
    /**
     * Read once at construction; onLinkClicked and onCancelSubscription expect the privacy policy
     * at index 0, the terms at 1 and cancellation at 2.
     */
    val links: List<LinkItem> = repository.getLinks()

    init {
        fetchSubscriptionPlans()
        repository.initializeBilling(Activity()) // Initialize with a placeholder Activity
    }

    fun initializeBilling(activity: Activity) {
        repository.initializeBilling(activity)
    }

    private fun fetchSubscriptionPlans() {
        updateState { it.copy(isLoading = true, errorMessage = null) }
        // Runs off the main thread; updateState's atomic update lets these writes interleave with
        // main-thread calls like selectOption without losing fields.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val plans = repository.getSubscriptionPlans()
                // Overwrites selectedOption, so a choice made with selectOption before the fetch
                // finishes is replaced.
                val option = getSelectedPlanName(plans)
                updateState {
                    it.copy(
                        plans = plans,
                        isLoading = false,
                        selectedOption = option
                    )
                }
            } catch (e: Exception) {
                // On failure plans keep their previous value, and a null exception message falls
                // back to a fixed text.
                updateState {
                    it.copy(
                        isLoading = false,
                        errorMessage = e.message ?: "Failed to fetch subscription plans"
                    )
                }
            }
        }
    }

    fun selectOption(option: String) {
        _uiState.update { currentState ->
            currentState.copy(selectedOption = option)
        }
    }

    fun continueWithPremium(activity: Activity) {
        _uiState.update { it.copy(isLoading = true, errorMessage = null) }
        viewModelScope.launch {
            try {
                val purchaseSuccessful = repository.processSubscription(
                    activity = activity,
                    option = uiState.value.selectedOption
                )
                // One boolean drives both purchaseSuccess and isPremium; false also sets the
                // "Subscription failed" message.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        purchaseSuccess = purchaseSuccessful,
                        isPremium = purchaseSuccessful,
                        errorMessage = if (!purchaseSuccessful) "Subscription failed" else null
                    )
                }
            } catch (e: Exception) {
                // An exception leaves isPremium as it was, so an existing premium flag is not
                // cleared here.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = e.message ?: "Subscription processing failed",
                        purchaseSuccess = false
                    )
                }
            }
        }
    }

    fun enjoyFreePlan() {
        _uiState.update { it.copy(isLoading = true, errorMessage = null) }
        // Runs synchronously on the caller's thread, so collectors of the conflated StateFlow may
        // never see isLoading as true.
        val result = repository.activateFreePlan()
        // A true result marks the user premium and sets navigateToHome; false only clears loading.
        _uiState.update {
            it.copy(
                isLoading = false,
                freePlanActivated = result,
                isPremium = result,
                navigateToHome = result
            )
        }
    }

    // Plan name of the active purchase, else the first word of the first plan's title.
    private fun getSelectedPlanName(plans: List<SubscriptionPlan>): String {
        if (Constants.isSubscribed) {
            // Only these three product IDs map to a plan name; any other ID falls through to the
            // plan-list rule.
            when (Constants.previousPurchaseType) {
                "com.limelight.onemonth" -> return "Monthly"
                "com.limelight.sixmonth" -> return "Six Months"
                "com.limelight.oneyear" -> return "One Year"
            }
        }
        // For example, a first plan titled "One Year" gives "One" and a title "Monthly" gives
        // "Monthly", while an empty list or a null title gives "Monthly".
        return plans.firstOrNull()?.title?.split(" ")?.firstOrNull() ?: "Monthly"
    }

    fun onLinkClicked(action: LinkAction, uriHandler: UriHandler, launcher: ActivityResultLauncher<Intent>? = null) {
        // The index chosen here must match the order of links from the repository.
        val index = when (action) {
            LinkAction.PRIVACY_POLICY -> {
                AnalyticsManager.logButtonClick("Premium_Privacy_Button")
                onPrivacyPolicy()
                0
            }
            LinkAction.GOOGLE_TERMS -> {
                AnalyticsManager.logButtonClick("Premium_Terms_Button")
                onGoogleTerms()
                1
            }
            LinkAction.CANCEL_SUBSCRIPTION -> {
                AnalyticsManager.logButtonClick("Premium_Cancel_Button")
                onCancelSubscription(launcher)
                2
            }
        }
        // Cancellation opens its URL through the launcher, so only the other two links use the
        // UriHandler; an index past the end of links opens nothing.
        if (action != LinkAction.CANCEL_SUBSCRIPTION) {
            links.getOrNull(index)?.url?.let { uriHandler.openUri(it) }
        }
    }

    fun onCancelSubscription(launcher: ActivityResultLauncher<Intent>?) {
        // With no launcher, or fewer than three links, a cancel click does nothing beyond the
        // analytics log.
        if (launcher != null) {
            links.getOrNull(2)?.url?.let { url ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                launcher.launch(intent)
            }
        }
    }

    /**
     * Acts only when the repository is a PremiumRepositoryImpl; with any other implementation this
     * is a no-op.
     */
    fun checkIfUserCanceledSubscription() {
        (repository as? PremiumRepositoryImpl)?.checkIfUserCanceledSubscription()
    }

    /**
     * Repeats the initial fetch, clearing errorMessage and picking the option again from the new
     * plans.
     */
    fun refreshPlans() {
        fetchSubscriptionPlans()
    }

    fun clearError() {
        updateState { it.copy(errorMessage = null) }
    }

    private fun updateState(update: (PremiumUiState) -> PremiumUiState) {
        _uiState.update(update)
    }

    fun onGoogleTerms() {}

    fun onPrivacyPolicy() {}
}
