package com.example.fuzoncomposesmartswitch.presentation.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Reads and writes the app's settings (first-launch flag, sent file paths, chosen language)
 * through the shared preferences DataStore, each call fetching it with getDataStore(context).
 */
class DataStoreManager(private val context: Context) {

    companion object {
        private val IS_FIRST_LAUNCH_KEY = booleanPreferencesKey("is_first_launch")
        private val SENT_FILES_KEY = stringPreferencesKey("sent_files")
        val LANGUAGE_KEY = stringPreferencesKey("selected_language")
    }

    val isFirstLaunchFlow: Flow<Boolean> =
        getDataStore(context).data.map {
            // A missing key counts as a first launch, so this emits true until
            // setFirstLaunchCompleted has stored false.
            it[IS_FIRST_LAUNCH_KEY] ?: true
        }

    suspend fun setFirstLaunchCompleted() {
        getDataStore(context).edit {
            it[IS_FIRST_LAUNCH_KEY] = false
        }
    }

    suspend fun saveSentFiles(filePaths: List<String>) {
        getDataStore(context).edit {
            // The whole list is stored as one JSON string, so each save replaces the previous list
            // rather than appending.
            it[SENT_FILES_KEY] = Json.encodeToString(filePaths)
        }
    }

    fun getSentFiles(): Flow<List<String>> {
        return getDataStore(context).data.map {
            // Emits an empty list while nothing has been saved, and a new list after every
            // saveSentFiles.
            it[SENT_FILES_KEY]?.let { json -> Json.decodeFromString<List<String>>(json) } ?: emptyList()
        }
    }

    // Language functions
    suspend fun setLanguage(language: String) {
        getDataStore(context).edit {
            it[LANGUAGE_KEY] = language
        }
    }

    fun getLanguageFlow(): Flow<String> {
        return getDataStore(context).data.map {
            // Falls back to "en" until setLanguage has stored a value.
            it[LANGUAGE_KEY] ?: "en"
        }
    }

    suspend fun getLanguageOnce(): String {
        return getDataStore(context).data.map {
            // first() suspends for the current stored value, then stops collecting.
            it[LANGUAGE_KEY] ?: "en"
        }.first()
    }
}

/**
 * A top-level delegate, so every Context shares the one DataStore for the "settings" file.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/**
 * The app's one preferences DataStore; a value of extension-function type, so it is called both as
 * getDataStore(context) and as context.getDataStore().
 */
val getDataStore: Context.() -> DataStore<Preferences> = { dataStore }
