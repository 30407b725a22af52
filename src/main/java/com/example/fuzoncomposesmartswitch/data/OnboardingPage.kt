/*
 * Describes onboarding pages as Android resource IDs and supplies a fixed three-page sequence.
 */
package com.example.fuzoncomposesmartswitch.data

import com.quabebex.shareit.datashare.phoneclone.R

/**
 * title and description hold string resource IDs and image holds a drawable resource ID, so
 * callers must resolve them through resources before display.
 */
data class OnboardingPage(
    val title: Int,
    val description: Int,
    val image: Int
) {
    companion object {
        /**
         * Builds a new list on every call, in a fixed order: old-to-new phone, then Wi-Fi or QR
         * transfer, then secure transfer, so index 2 is the last page.
         */
        fun getData(): List<OnboardingPage> = listOf(
            OnboardingPage(
                title = R.string.old_phone_to_new_phone,
                description = R.string.transfer_data_from_old_phone_to_new_phone_easily_switch_data_android_to_android,
                image = R.drawable.ic_onboarding_ones_smart_switch
            ),
            OnboardingPage(
                title = R.string.wifi_scan_qr_code,
                description = R.string.transfer_data_via_wifi_or_scan_qr_code_wireless_data_transfer_with_wifi_or_qr_code,
                image = R.drawable.ic_onboarding_two_smart_switch
            ),
            OnboardingPage(
                title = R.string.secure_fast_transfer,
                description = R.string.transfer_data_app_can_transfer_data_securely_smart_transferring_of_data_between_to_phones,
                image = R.drawable.ic_onboarding_three_smart_switch
            )
        )
    }
}
