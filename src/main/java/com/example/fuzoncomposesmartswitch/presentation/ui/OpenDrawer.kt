package com.example.fuzoncomposesmartswitch.presentation.ui

import androidx.compose.material3.DrawerState

/**
 * Open the drawer with animation
 * @param drawerState The drawer state
 */
suspend fun openDrawer(drawerState: DrawerState) {
    // Suspends until the open animation finishes, so it must run inside a coroutine.
    drawerState.open()
}
