/*
 * Drives the sender's transfer screen through two state flows: a NetworkObserver registered at
 * construction can write to both and calls updateStatuses on each Wi-Fi or location broadcast.
 * initializeSDK runs the repository setup and transfer, then startSimulatedTransfer resets the
 * sender state with file count and total size and feeds each progress callback into it. The dialog
 * methods flip flags on that same state. onFilesSent records every selected path in history.
 * onCleared clears the repository's share event and unregisters the receiver, so the receiver
 * lives exactly as long as this view model.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel

import android.content.Context
import android.content.IntentFilter
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.fuzoncomposesmartswitch.broadcast.NetworkObserver
import com.example.fuzoncomposesmartswitch.data.ReceiverProgressState
import com.example.fuzoncomposesmartswitch.data.SenderProgressState
import com.example.fuzoncomposesmartswitch.domain.model.SenderShareFilesEvent
import com.example.fuzoncomposesmartswitch.domain.repository.HistoryRepository
import com.example.fuzoncomposesmartswitch.domain.repository.SenderProgressRepository
import com.example.fuzoncomposesmartswitch.presentation.util.SelectedFiles

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SenderProgressViewModel @Inject constructor(
    @ApplicationContext private val context: Context,  // Inject Application context safely
    private val repository: SenderProgressRepository,
    private val historyRepository: HistoryRepository
) : ViewModel() {

    /**
     * Each method replaces this value with a modified copy, except startSimulatedTransfer, which
     * builds a fresh state and so drops any earlier dialog or error flags.
     */
    private val _state = MutableStateFlow(SenderProgressState())
    val state: StateFlow<SenderProgressState> = _state.asStateFlow()


    private val _receiverUiState = MutableStateFlow(ReceiverProgressState())
    val receiverUiState: StateFlow<ReceiverProgressState> = _receiverUiState.asStateFlow()

    /**
     * Exposed straight from the repository, not copied; onCleared asks the repository to clear it.
     */
    val shareFilesEvent: StateFlow<SenderShareFilesEvent?> = repository.shareFilesEvent

    /**
     * The observer gets both mutable flows plus a callback, so broadcasts can change UI state
     * without going through this class's methods.
     */
    private val broadcastReceiver = NetworkObserver(_state, _receiverUiState) { updateStatuses() }

    init {
        // Register BroadcastReceiver safely with application context; onCleared unregisters it
        val filter = IntentFilter().apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        }
        // Not exported, so other apps cannot send broadcasts to it, while the system's Wi-Fi and
        // location broadcasts still arrive.
        ContextCompat.registerReceiver(
            context,  // Use application context to prevent leaks
            broadcastReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    fun initializeSDK(context: Context) {
        // Steps run in this order, the listener before the sending, so a transfer that ends at
        // once still reports; an exception in any one skips the rest and shows the info dialog.
        try {
            repository.initializeSDK(context)
            repository.setupListener()
            repository.startTransfer(context)
            startSimulatedTransfer()
        } catch (e: Exception) {
            e.printStackTrace()
            showInfoDialog(e.message.orEmpty())
        }
    }

    fun updateStatuses() {
        viewModelScope.launch {
            val wifiManager =
                context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Read fresh on every call, so a location-provider broadcast also just refreshes this
            // Wi-Fi flag.
            val wifiEnabled = wifiManager.isWifiEnabled

            _state.update {
                it.copy(
                    isWifiAvailable = wifiEnabled
                )
            }
        }
    }


    /**
     * Sets Wi-Fi as available along with the error; a caught exception with a null message gives
     * an empty reason here.
     */
    fun showInfoDialog(message: String) {
        _state.update {
            it.copy(
                isWifiAvailable = true,
                dialogReason = message,
                isError = true
            )
        }
    }

    fun startSimulatedTransfer() {
        viewModelScope.launch {
            // The count comes from the shared SelectedFiles list, while the byte total comes from
            // the repository.
            val totalFiles = SelectedFiles.filePaths.size
            val totalSize = repository.getTotalFilesSize()

            Log.d("sam", "startSimulatedTransfer: ${totalFiles} ${totalSize}")
            _state.value = SenderProgressState(
                progress = 0,
                totalFiles = totalFiles,
                fileSize = totalSize

            )

            repository.observeProgress { percentage ->
                val percentageInt = percentage.toInt()
                Log.d("sam", "startSimulatedTransfer: ${percentageInt}")

                // Every callback launches its own main-dispatcher coroutine that writes only the
                // progress field, leaving the other fields as they are.
                viewModelScope.launch(Dispatchers.Main) {
                    _state.value = _state.value.copy(progress = percentageInt)
                }
            }
        }
    }


    fun closeSocketConnection() {
        repository.closeSocket()
    }

    fun dismissDialog() {
        _state.value = _state.value.copy(isError = false)
    }

    fun showCancelDialog() {
        _state.value = _state.value.copy(showCancelDialog = true)
    }

    fun dismissCancelDialog() {
        _state.value = _state.value.copy(showCancelDialog = false)
    }

    /**
     * Only the UI state is reset here; the repository is not called.
     */
    fun cancelTransfer() {
        _state.value = _state.value.copy(progress = 0, showCancelDialog = false)
    }

    fun onFilesSent() {
        // NonCancellable: the success screen may leave (clearing this view model) before every path is stored.
        viewModelScope.launch(NonCancellable) {
            // A snapshot copy, so the loop walks a fixed list even if SelectedFiles changes while
            // history writes run.
            val sentFiles = SelectedFiles.filePaths.toList()
            for (file in sentFiles) {
                historyRepository.addSentFile(file)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        Log.d("senderViewModel", "onCleared")
        repository.clearSendFileEvent()
        // Pairs with the registration in init; both use the same application context and receiver
        // instance.
        context.unregisterReceiver(broadcastReceiver)
    }
}
