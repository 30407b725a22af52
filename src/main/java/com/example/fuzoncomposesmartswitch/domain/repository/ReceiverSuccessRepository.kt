/*
 * Offers one operation, closing the socket, with no return value.
 */
package com.example.fuzoncomposesmartswitch.domain.repository

interface ReceiverSuccessRepository {
    fun closeSocket()
}
