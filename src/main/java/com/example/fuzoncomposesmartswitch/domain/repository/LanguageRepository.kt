package com.example.fuzoncomposesmartswitch.domain.repository

import com.example.fuzoncomposesmartswitch.data.Language

/**
 * Not suspending, so the list is read without a coroutine.
 */
interface LanguageRepository {
    fun getLanguages(): List<Language>
}
