/*
 * A closed set of three stateless receiver connection events, so a when over them can be
 * exhaustive.
 */
package com.example.fuzoncomposesmartswitch.data

sealed class ReceiverConnectionEvent {
    object ManualReceiverConnectionSuccess : ReceiverConnectionEvent()
    object GroupOwnerConnected : ReceiverConnectionEvent()
    object ClearConnectionEvent:ReceiverConnectionEvent()
}
