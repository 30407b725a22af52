/*
 * Gives the sender's success screen a single action: closeSocketConnection hands off to the
 * repository's closeSocket, and this view model keeps no state.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel

import androidx.lifecycle.ViewModel

import com.example.fuzoncomposesmartswitch.domain.repository.SenderSuccessRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class SenderSuccessViewModel @Inject constructor(
    private val repository: SenderSuccessRepository
) : ViewModel() {


    fun closeSocketConnection() {
        repository.closeSocket()
    }
}
