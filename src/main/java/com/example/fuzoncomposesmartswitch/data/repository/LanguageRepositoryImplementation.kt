/*
 * Supplies the fixed set of ten selectable languages, each with a display name, a flag drawable
 * and a language code. Names are resolved through the injected application Context on every call,
 * not cached in this singleton, so they follow whatever resources that context resolves at the
 * time. The list is rebuilt on each call, and no other state is kept.
 */
package com.example.fuzoncomposesmartswitch.data.repository

import android.content.Context
import com.example.fuzoncomposesmartswitch.data.Language
import com.example.fuzoncomposesmartswitch.domain.repository.LanguageRepository
import com.quabebex.shareit.datashare.phoneclone.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LanguageRepositoryImplementation @Inject constructor(
    @param:ApplicationContext private val context: Context
) : LanguageRepository {

    /**
     * The codes are two-letter ISO 639-1 language codes, the form Android locale APIs accept.
     * Callers get the list in this order, with English first. Each flag drawable is chosen
     * separately from its code, so matching a code to its flag depends on these pairs staying
     * together.
     */
    override fun getLanguages(): List<Language> {
        return listOf(
            Language(
                name = context.getString(R.string.english),
                flagRes = R.drawable.ic_english_smart_switch,
                languageCode = "en"
            ),
            Language(
                name = context.getString(R.string.hindi),
                flagRes = R.drawable.ic_india_smart_switch,
                languageCode = "hi"
            ),
            Language(
                name = context.getString(R.string.spain),
                flagRes = R.drawable.ic_spain_smart_switch,
                languageCode = "es"
            ),
            Language(
                name = context.getString(R.string.france),
                flagRes = R.drawable.ic_france_smart_switch,
                languageCode = "fr"
            ),
            Language(
                name = context.getString(R.string.germany),
                flagRes = R.drawable.ic_german_smart_switch,
                languageCode = "de"
            ),
            Language(
                name = context.getString(R.string.korean),
                flagRes = R.drawable.ic_korean_smart_switch,
                languageCode = "ko"
            ),
            Language(
                name = context.getString(R.string.italy),
                flagRes = R.drawable.ic_italy_smart_switch,
                languageCode = "it"
            ),
            Language(
                name = context.getString(R.string.portugal),
                flagRes = R.drawable.ic_portugal_smart_switch,
                languageCode = "pt"
            ),
            Language(
                name = context.getString(R.string.russia),
                flagRes = R.drawable.ic_russia_smart_switch,
                languageCode = "ru"
            ),
            Language(
                name = context.getString(R.string.turkish),
                flagRes = R.drawable.ic_turkey_smart_switch,
                languageCode = "tr"
            )
        )
    }

}
