/*
 * Sender-side progress and dialog state; unlike the receiver version, showDialog defaults to true
 * and fileSize to "0" without a unit.
 */
package com.example.fuzoncomposesmartswitch.data

data class SenderProgressState(
    val progress: Int = 0,
    val totalFiles: Int = 0,
    val fileSize: String = "0",
    val showDialog: Boolean = true,
    val showCancelDialog: Boolean = false,
    val isWifiAvailable: Boolean = true,
    val dialogReason: String = "",
    val isError: Boolean = false
)
