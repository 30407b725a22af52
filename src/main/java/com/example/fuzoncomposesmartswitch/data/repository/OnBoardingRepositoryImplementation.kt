/*
 * Provides the onboarding pages as a fixed list of three. Each page pairs a title string ID, a
 * description string ID and an illustration drawable ID.
 */
package com.example.fuzoncomposesmartswitch.data.repository

import com.example.fuzoncomposesmartswitch.data.OnboardingPage
import com.example.fuzoncomposesmartswitch.domain.repository.OnBoardingRepository
import com.quabebex.shareit.datashare.phoneclone.R
import javax.inject.Inject

class OnBoardingRepositoryImplementation @Inject constructor(
) : OnBoardingRepository {

    /**
     * The arguments are positional, so their order must match OnboardingPage's constructor. IDs
     * are left unresolved, and the caller turns them into text and images.
     */
    override fun getOnboardingPages(): List<OnboardingPage> {
        return listOf(
            OnboardingPage(
                R.string.old_phone_to_new_phone,
                R.string.transfer_data_from_old_phone_to_new_phone_easily_switch_data_android_to_android,
                R.drawable.ic_onboarding_ones_smart_switch
            ),
            OnboardingPage(
                R.string.wifi_scan_qr_code,
                R.string.transfer_data_via_wifi_or_scan_qr_code_wireless_data_transfer_with_wifi_or_qr_code,
                R.drawable.ic_onboarding_two_smart_switch
            ),
            OnboardingPage(
                R.string.secure_fast_transfer,
                R.string.transfer_data_app_can_transfer_data_securely_smart_transferring_of_data_between_to_phones,
                R.drawable.ic_onboarding_three_smart_switch
            ),
        )
    }
}
