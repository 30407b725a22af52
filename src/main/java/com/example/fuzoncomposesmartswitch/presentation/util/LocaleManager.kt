/*
 * Builds a Context whose resources use the saved app language: onAttach reads the language code
 * from DataStore through getLanguage, then setLocale passes it to updateResources, which returns a
 * new Context carrying the changed configuration.
 */
package com.example.fuzoncomposesmartswitch.presentation.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

// File : LocaleManager.kt
// Description : [For App Multi Language Config]

object LocaleManager {

    fun setLocale(context: Context, language: String): Context {
        return updateResources(context, language)
    }

    fun onAttach(context: Context): Context {
        val lang = getLanguage(context)
        return setLocale(context, lang)
    }

    // Reads the saved language synchronously, defaulting to "en"
    fun getLanguage(context: Context): String {
        // runBlocking blocks the calling thread until first() returns the first emitted
        // preferences value.
        return runBlocking {
            context.getDataStore().data.map {
                it[DataStoreManager.LANGUAGE_KEY] ?: "en"
            }.first()
        }
    }

    private fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        // Also changes the process-wide default Locale, not just this Context.
        Locale.setDefault(locale)
        val config: Configuration = context.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        return context.createConfigurationContext(config)
    }
}
