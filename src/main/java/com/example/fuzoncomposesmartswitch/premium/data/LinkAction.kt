/*
 * Defines three fixed link kinds that a LinkItem carries as its action.
 */
package com.example.fuzoncomposesmartswitch.premium.data

enum class LinkAction {
    PRIVACY_POLICY,
    GOOGLE_TERMS,
    CANCEL_SUBSCRIPTION
}
