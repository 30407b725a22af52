package com.quabebex.shareit.ui.receiver_activity

import android.app.Application
import android.os.Environment
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.example.fuzoncomposesmartswitch.presentation.util.DataStoreManager
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/** The receiver screen's language and the files received so far, listed again after each new file. */
class ReceiverViewModel(application: Application) : AndroidViewModel(application) {
    val repository = LanguageRepository(application)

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

/** The app's stored language; holds a value only while observed. */
class LanguageRepository(context: Context) {
    private val language = DataStoreManager(context).getLanguageFlow().asLiveData()

    fun getLanguage(): LiveData<String> = language
}
