/*
 * Holds the language picker's state. On creation it loads the available languages from the
 * repository and the stored language code, then publishes both through uiState. selectLanguage
 * changes only the in-memory choice. Nothing is written until saveSelectedLanguage stores that
 * choice and recreates the calling Activity.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.fuzoncomposesmartswitch.data.LanguageUiState
import com.example.fuzoncomposesmartswitch.domain.repository.LanguageRepository
import com.example.fuzoncomposesmartswitch.presentation.util.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

@HiltViewModel
class LanguageViewModel @Inject constructor(
    private val languageRepository: LanguageRepository,
    private val dataStoreManager: DataStoreManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(LanguageUiState())
    val uiState: StateFlow<LanguageUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            val languages = languageRepository.getLanguages()
            val savedLang = dataStoreManager.getLanguageOnce()
            // Keeps the saved code only if it is among the loaded languages. Otherwise it falls
            // back to the first language, or to an empty string when the list is empty. For
            // example, a saved "fr" with languages [en, de] selects "en".
            val selected = languages.find { it.languageCode == savedLang }?.languageCode ?: languages.firstOrNull()?.languageCode ?: ""
            _uiState.update { it.copy(languages = languages, selectedLanguage = selected) }
        }
    }

    fun selectLanguage(langCode: String) {
        _uiState.update { it.copy(selectedLanguage = langCode) }
    }

    fun saveSelectedLanguage(context: Context) {
        // The screen leaves right away, which clears this view model; the write must still finish.
        viewModelScope.launch(NonCancellable) {
            val selected = _uiState.value.selectedLanguage
            // An empty selection skips both the write and the recreate.
            if (selected.isNotEmpty()) {
                dataStoreManager.setLanguage(selected)
                // The recreate runs only after the write returns. A context that is not an
                // Activity still gets the write, but no recreate.
                if (context is Activity) context.recreate()
            }
        }
    }
}
