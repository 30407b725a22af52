/*
 * Supplies the onboarding pages as a list, read without a coroutine.
 */
package com.example.fuzoncomposesmartswitch.domain.repository

import com.example.fuzoncomposesmartswitch.data.OnboardingPage

interface OnBoardingRepository {
    fun getOnboardingPages(): List<OnboardingPage>
}
