/*
 * Drives the onboarding screen. The page list is loaded from the repository once, at creation, and
 * published through onboardingPages, which stays empty until that load completes.
 * onGetStartedClicked records in DataStore that the first launch is done. Only then does it set
 * isFinished, which observers can use to leave the screen.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.fuzoncomposesmartswitch.data.OnboardingPage
import com.example.fuzoncomposesmartswitch.domain.repository.OnBoardingRepository
import com.example.fuzoncomposesmartswitch.presentation.util.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

@HiltViewModel
class OnBoardingViewModel @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val onboardingRepository: OnBoardingRepository
) : ViewModel() {

    /**
     * Starts false and is only ever set to true.
     */
    private val _isFinished = MutableStateFlow(false)
    val isFinished: StateFlow<Boolean> = _isFinished.asStateFlow()

    private val _onboardingPages = MutableStateFlow<List<OnboardingPage>>(emptyList())
    /**
     * Exposed without asStateFlow, so this is the same object as the mutable flow, typed as
     * read-only.
     */
    val onboardingPages: StateFlow<List<OnboardingPage>> = _onboardingPages

    init {
        // Fetch onboarding pages on ViewModel initialization
        fetchOnboardingPages()
    }

    private fun fetchOnboardingPages() {
        viewModelScope.launch {
            // Use the repository to fetch onboarding pages
            _onboardingPages.value = onboardingRepository.getOnboardingPages()
        }
    }

    fun onGetStartedClicked() {
        // The screen leaves right away, which clears this view model; the write must still finish.
        viewModelScope.launch(NonCancellable) {
            dataStoreManager.setFirstLaunchCompleted()
            // Set after the write completes, so a true value means the completion flag is already
            // stored.
            _isFinished.value = true
        }
    }
}
