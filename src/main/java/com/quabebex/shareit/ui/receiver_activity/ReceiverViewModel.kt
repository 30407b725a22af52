package com.quabebex.shareit.ui.receiver_activity

import android.app.Application
import android.os.Environment
import androidx.lifecycle.AndroidViewModel
import com.quabebex.shareit.ui.sender_activity.PreferenceRepository
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/** The receiver screen's language and the files received so far, listed again after each new file. */
class ReceiverViewModel(application: Application) : AndroidViewModel(application) {
    val repository = PreferenceRepository(application)

    private val received = MutableStateFlow(0)

    /** Downloads/QuabeBexSDK, where the library saves what it receives, oldest first. */
    fun getReceivedFiles(): Flow<ArrayList<File>> = received.map {
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "QuabeBexSDK")
        ArrayList(folder.listFiles().orEmpty().sortedBy { it.lastModified() })
    }

    fun refresh() {
        received.value++
    }
}

