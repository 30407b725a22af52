/*
 * Sender connection outcomes as stateless objects, so a when expression over them can be
 * exhaustive.
 */
package com.example.fuzoncomposesmartswitch.domain.model

sealed class SenderConnectionEvent {
    object GroupOwnerConnected : SenderConnectionEvent()
    object ManualSenderConnectionSuccess : SenderConnectionEvent()
    object Closed : SenderConnectionEvent()
}
