/*
 * Sender connection events are singleton objects, so a when over them can be exhaustive without an
 * else branch.
 */
package com.example.fuzoncomposesmartswitch.data

sealed class SenderConnectionEvent {
    object ManualSenderConnectionSuccess : SenderConnectionEvent()
    object GroupOwnerConnected : SenderConnectionEvent()
    object Closed : SenderConnectionEvent()
}
