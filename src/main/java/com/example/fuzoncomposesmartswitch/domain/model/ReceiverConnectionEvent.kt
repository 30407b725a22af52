/*
 * Closed set of receiver connection outcomes; every case is a stateless object, so a when over
 * them can be exhaustive.
 */
package com.example.fuzoncomposesmartswitch.domain.model

sealed class ReceiverConnectionEvent {
    object GroupOwnerConnected : ReceiverConnectionEvent()
    object ConnectionFailed : ReceiverConnectionEvent()
    object ManualReceiverConnectionSuccess : ReceiverConnectionEvent()
    object ClearConnectionEvent : ReceiverConnectionEvent()
}
