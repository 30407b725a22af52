/*
 * Two-way choice for the send button: send files or send folders.
 */
package com.example.fuzoncomposesmartswitch.domain.model

sealed class SendButtonAction {
    object SendFiles : SendButtonAction()
    object SendFolders : SendButtonAction()
}
