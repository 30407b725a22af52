/*
 * Pairs preformatted available and total storage strings with their raw float values.
 */
package com.example.fuzoncomposesmartswitch.data

data class StorageModel(
    val availableSpaceGbFormatted: String,
    val totalSpaceGbFormatted: String,
    val availableSpace: Float, // available
    val totalSpace: Float, // total
)
