/*
 * Lets the receive-success stage tear down the connection by delegating closeSocket straight to
 * ReceiverRepository.stopP2PConnection.
 */
package com.example.fuzoncomposesmartswitch.data.repository

import com.example.fuzoncomposesmartswitch.domain.repository.ReceiverRepository
import com.example.fuzoncomposesmartswitch.domain.repository.ReceiverSuccessRepository
import javax.inject.Inject

class ReceiverSuccessRepositoryImplementation @Inject constructor(
    private val receiverRepository: ReceiverRepository,
) : ReceiverSuccessRepository {

    override fun closeSocket() {
        return receiverRepository.stopP2PConnection()
    }
}
