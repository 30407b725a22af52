/*
 * Hilt-injected view model that forwards a single action, closing the socket, to
 * ReceiverSuccessRepository.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.example.fuzoncomposesmartswitch.domain.repository.ReceiverSuccessRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReceiverSuccessViewModel @Inject constructor(
    private val repository: ReceiverSuccessRepository
) : ViewModel() {

    /**
     * Keeps no state of its own; every call is passed straight to the repository.
     */
    fun closeSocketConnection() {
        repository.closeSocket()
    }
}
