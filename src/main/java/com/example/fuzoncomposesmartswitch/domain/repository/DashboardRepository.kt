package com.example.fuzoncomposesmartswitch.domain.repository

import com.example.fuzoncomposesmartswitch.data.DrawerItemModel
import com.example.fuzoncomposesmartswitch.data.StorageModel

/**
 * Drawer items are read without suspending, but storage data must be fetched from a coroutine.
 */
interface DashboardRepository {
    fun getDrawerItems(): List<DrawerItemModel>
    suspend fun getStorageData(): StorageModel
}
