/*
 * Loads the sent and received transfer history once at construction and publishes it as one
 * HistoryUiState StateFlow. Two one-shot flows each wrap a repository call and are combined, so
 * one state is emitted after both lists arrive.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.fuzoncomposesmartswitch.data.HistoryUiState
import com.example.fuzoncomposesmartswitch.domain.repository.HistoryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

@HiltViewModel
class HistoryViewModel @Inject constructor(
    private val repository: HistoryRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(HistoryUiState())
    val uiState: StateFlow<HistoryUiState> = _uiState.asStateFlow()


    init {
        loadFiles()
    }

    private fun loadFiles() {
        viewModelScope.launch {
            // Each source emits once, so combine yields a single pair. The new state object
            // replaces the old one whole, and any other fields fall back to their defaults.
            combine(
                flow { emit(repository.getSentFiles()) },
                flow { emit(repository.getReceivedFiles()) }
            ) { sent, received ->
                HistoryUiState(sentFiles = sent, receivedFiles = received)
            }.collect { uiState ->
                _uiState.value = uiState
            }
        }
    }

}
