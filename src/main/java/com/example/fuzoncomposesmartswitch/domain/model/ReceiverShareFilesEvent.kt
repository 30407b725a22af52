/*
 * Receive-session events in which only OnVcfFileReceived carries data, the path of the received
 * file, while every other case is a stateless object.
 */
package com.example.fuzoncomposesmartswitch.domain.model

sealed class ReceiverShareFilesEvent {
    data class OnVcfFileReceived(val filePath: String) : ReceiverShareFilesEvent()
    object onFileReceiveSuccess : ReceiverShareFilesEvent()
    object onAllFileReceiveSuccess : ReceiverShareFilesEvent()
    object onConnectionClosed : ReceiverShareFilesEvent()
    object onConnectionError : ReceiverShareFilesEvent()
    object onFileReceiveFailure : ReceiverShareFilesEvent()
}
