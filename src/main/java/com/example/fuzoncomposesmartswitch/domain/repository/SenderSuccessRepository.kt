/*
 * Offers one operation for the sender side, closing the socket.
 */
package com.example.fuzoncomposesmartswitch.domain.repository

interface SenderSuccessRepository {
    fun closeSocket()
}
