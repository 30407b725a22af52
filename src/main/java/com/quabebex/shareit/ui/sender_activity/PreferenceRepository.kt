package com.quabebex.shareit.ui.sender_activity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.example.fuzoncomposesmartswitch.presentation.util.DataStoreManager
import prefs.AppPreferences
import transfer.SharedFileStore

/** The app's stored language and the sender's stored state. */
class PreferenceRepository(context: Context) {
    @JvmField
    val preferences = AppPreferences(context.getSharedPreferences("sender", Context.MODE_PRIVATE))

    private val language = DataStoreManager(context).getLanguageFlow().asLiveData()

    /** Holds a value only while observed. */
    fun getLanguage(): LiveData<String> = language

    /** Empties the one shared selection. */
    fun clear() {
        SharedFileStore.selectedFiles.clear()
        SharedFileStore.selectedNames.clear()
        SharedFileStore.selectedSizes.clear()
    }
}
