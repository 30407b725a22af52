/*
 * Closes the sender's connection by delegating to SenderRepository.stopP2PConnection, which in
 * SenderRepositoryImplementation also clears the selected files and emits the closed event.
 */
package com.example.fuzoncomposesmartswitch.data.repository

import android.content.Context

import com.example.fuzoncomposesmartswitch.domain.repository.SenderRepository
import com.example.fuzoncomposesmartswitch.domain.repository.SenderSuccessRepository

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class SenderSuccessRepositoryImplementation @Inject constructor(
    @ApplicationContext private val _context: Context,
    private val senderRepository: SenderRepository,

): SenderSuccessRepository {

    /**
     * Runs the full P2P teardown, not only the socket close.
     */
    override fun closeSocket() {
        senderRepository.stopP2PConnection()
    }
}
