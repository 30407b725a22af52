package com.example.fuzoncomposesmartswitch.presentation.ui

import androidx.compose.material3.DrawerState

/**
 * Close the drawer with animation
 * @param drawerState The drawer state
 */
suspend fun closeDrawer(drawerState: DrawerState) {
    // Suspends until the close animation finishes, so code after this call runs with the drawer
    // shut.
    drawerState.close()
}
