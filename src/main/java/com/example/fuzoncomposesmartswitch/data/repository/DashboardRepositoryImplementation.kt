/*
 * Supplies the dashboard with device storage figures and the fixed navigation drawer entries.
 * getStorageData takes one StatFs reading of the external storage volume and returns both readable
 * size strings and numeric gigabyte values, so both come from the same snapshot. getDrawerItems
 * builds a new list of resource ID pairs on each call and keeps no state.
 */
package com.example.fuzoncomposesmartswitch.data.repository

import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.text.format.Formatter
import com.example.fuzoncomposesmartswitch.data.DrawerItemModel
import com.example.fuzoncomposesmartswitch.data.StorageModel
import com.example.fuzoncomposesmartswitch.domain.repository.DashboardRepository
import com.quabebex.shareit.datashare.phoneclone.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.math.roundToInt

class DashboardRepositoryImplementation @Inject constructor(
    @ApplicationContext private val con: Context
) : DashboardRepository {

    /**
     * Each call takes a fresh reading, so values can change between calls as space is used or
     * freed.
     */
    override suspend fun getStorageData(): StorageModel {
        val stat = StatFs(Environment.getExternalStorageDirectory().absolutePath)
        val availableBytes = stat.availableBytes
        val totalBytes = stat.totalBytes

        // This is the binary gigabyte, 1,073,741,824 bytes. Formatter.formatFileSize below chooses
        // its own unit and base, so the strings need not match these numbers exactly.
        val gigaBytes = 1024f * 1024f * 1024f

        // Available space in GB rounded to two decimals, total space rounded to whole GB
        val availableGb = (availableBytes.toFloat() / gigaBytes * 100).roundToInt() / 100f
        // Example: 5,500,000,000 available bytes is about 5.1223 GB, times 100 is 512.23, which
        // rounds to 512, giving 5.12. 128,000,000,000 total bytes is about 119.21 GB, which rounds
        // to 119.0.
        val totalGb = (totalBytes.toFloat() / gigaBytes).roundToInt().toFloat()

        val availableFormatted = Formatter.formatFileSize(con, availableBytes)
        val totalFormatted = Formatter.formatFileSize(con, totalBytes)

        return StorageModel(availableFormatted, totalFormatted, availableGb, totalGb)
    }

    /**
     * Returns seven entries in a fixed order. Each pairs a drawable ID with a string resource ID,
     * and the caller turns the ID into text.
     */
    override fun getDrawerItems(): List<DrawerItemModel> {
        return listOf(
            DrawerItemModel(R.drawable.ic_drawer_history_smart_switch, R.string.history),
            DrawerItemModel(R.drawable.ic_drawer_lang_smart_switch, R.string.languages),
            DrawerItemModel(R.drawable.ic_drawer_share_smart_switch, R.string.share),
            DrawerItemModel(R.drawable.ic_drawer_rate_smart_switch, R.string.rate_us),
            DrawerItemModel(R.drawable.ic_drawer_privacy_smart_switch, R.string.privacy),
            DrawerItemModel(R.drawable.ic_drawer_update_smart_switch, R.string.update),
            DrawerItemModel(R.drawable.ic_drawer_premium_smart_switch, R.string.premium),
        )
    }

}
