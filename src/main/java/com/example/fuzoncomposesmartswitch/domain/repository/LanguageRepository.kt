package com.example.fuzoncomposesmartswitch.domain.repository

import com.example.fuzoncomposesmartswitch.data.Language

/**
 * A plain property, so the list is read without suspending.
 */
interface LanguageRepository {
    fun getLanguages(): List<Language>
}
