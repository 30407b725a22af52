/*
 * Gives the gallery screen its own PreferenceRepository and TransferRepository, yet the selection
 * and connection state they reach live in SharedFileStore, shared by every holder of these
 * repositories.
 */
package com.quabebex.shareit.ui.sender_show_phone_data

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.quabebex.shareit.ui.sender_activity.PreferenceRepository
import com.quabebex.shareit.ui.sender_activity.TransferRepository

class PhoneGalleryViewModel(application: Application) : AndroidViewModel(application) {
    val preferenceRepository = PreferenceRepository(application)
    val transferRepository = TransferRepository()
}
