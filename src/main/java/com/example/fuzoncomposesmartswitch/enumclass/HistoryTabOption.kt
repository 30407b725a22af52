/*
 * Names the two history tabs, one for sent and one for received files.
 */
package com.example.fuzoncomposesmartswitch.enumclass

enum class HistoryTabOption {
    Sent_Files,
    Received_Files
}
