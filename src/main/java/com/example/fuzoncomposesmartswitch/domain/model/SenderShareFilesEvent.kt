/*
 * Sender-side transfer events; unlike the receiver's set, no case carries a file path, all five
 * being stateless objects.
 */
package com.example.fuzoncomposesmartswitch.domain.model

sealed class SenderShareFilesEvent {
    object onFileReceiveSuccess : SenderShareFilesEvent()
    object onAllFileReceiveSuccess : SenderShareFilesEvent()
    object onConnectionClosed : SenderShareFilesEvent()
    object onConnectionError : SenderShareFilesEvent()
    object onFileReceiveFailure : SenderShareFilesEvent()
}
