package com.quabebex.shareit.ui.sender_activity

import transfer.SharedFileStore

/** The state of the connection to the other phone, as the shared store holds it. */
class TransferRepository {
    fun getStatus() = SharedFileStore.connectionLiveData
}
