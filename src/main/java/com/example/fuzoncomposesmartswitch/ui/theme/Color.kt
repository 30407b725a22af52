/*
 * Fixed opaque colours for the screens; Theme.kt makes indicatorSelectedColor primary and
 * receiveButtonColor secondary.
 */
package com.example.fuzoncomposesmartswitch.ui.theme

import androidx.compose.ui.graphics.Color

val indicatorSelectedColor = Color(0xFFF36F21)
val indicatorNotSelectedColor = Color(0xFFD9D9D9)
val lightPeachColor = Color(0xFFFFE2D1)
val btnBorderColor = Color(0xFFE0561B)
val receiveButtonColor = Color(0xFF1E88E5)
val cardPurple = Color(0xFF7E57C2)
val grayColor = Color(0xFF757575)
