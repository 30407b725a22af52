/*
 * Receiver-side transfer status as one immutable value: progress, file count and size text, plus
 * dialog, error and Wi-Fi flags.
 */
package com.example.fuzoncomposesmartswitch.data

data class ReceiverProgressState(
    val progress: Int = 0,
    val totalFiles: Int = 0,
    val fileSize: String = "0 B",
    val showDialog: Boolean = false,
    val showCancelDialog: Boolean = false,
    val isError: Boolean = false,
    val isWifiAvailable: Boolean = true,
    val dialogReason: String = "",
    val isTransferring: Boolean = false
)
