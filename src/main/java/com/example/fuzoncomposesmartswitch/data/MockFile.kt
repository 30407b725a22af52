/*
 * Holds a file name and its extension as two separate strings.
 */
package com.example.fuzoncomposesmartswitch.data

data class MockFile(
    val name: String,
    val extension: String
)
