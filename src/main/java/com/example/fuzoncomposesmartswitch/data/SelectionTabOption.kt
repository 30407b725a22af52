/*
 * Lists the two selection tab choices, WIFI and QR.
 */
package com.example.fuzoncomposesmartswitch.data

enum class SelectionTabOption { WIFI, QR }
