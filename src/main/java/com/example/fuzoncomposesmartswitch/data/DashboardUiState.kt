package com.example.fuzoncomposesmartswitch.data

/**
 * Storage defaults to 24.53 GB free of 32 GB total.
 */
data class DashboardUiState(
    // Storage state
    val availableSpace: Float = 24.53f,
    val totalSpace: Float = 32f,

    // Loading & error state
    val isLoading: Boolean = false,
    val errorMessage: String? = null,

    // Drawer items
    val drawerItems: List<DrawerItemModel> = emptyList()
)
