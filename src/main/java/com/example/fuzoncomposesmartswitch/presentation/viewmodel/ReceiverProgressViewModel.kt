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
import com.example.fuzoncomposesmartswitch.domain.model.ReceiverShareFilesEvent
import com.example.fuzoncomposesmartswitch.domain.repository.ReceiverProgRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ReceiverProgressViewModel @Inject constructor(
    @ApplicationContext private val
    context: Context, private val repository: ReceiverProgRepository
) : ViewModel() {

    // Internal mutable state that holds all transfer progress and metadata
    private val _state = MutableStateFlow(ReceiverProgressState())
    val state: StateFlow<ReceiverProgressState> = _state.asStateFlow() // Public immutable state flow

    /**
     * Passed to NetworkObserver along with _state, so a Wi-Fi change is reflected in both the
     * sender and receiver screens.
     */
    private val _senderUiState = MutableStateFlow(SenderProgressState())
    val senderUiState: StateFlow<SenderProgressState> = _senderUiState.asStateFlow()

    // Flow used to observe events like when a file is shared from the receiver
    val shareFileEvent: StateFlow<ReceiverShareFilesEvent?> = repository.receiverShareFilesEvent

    // Broadcast receiver to listen for Wi-Fi and location provider changes
    private val broadcastReceiver = NetworkObserver(
        _senderUiState,
        _state,
        updateBothEnabled = ::updateStatuses
    )


    init {
        // Register the BroadcastReceiver to listen for Wi-Fi and GPS state changes
        val intentFilter = IntentFilter().apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        }
        // Not exported, so only the system or this app can deliver these broadcasts. The
        // registration uses the application context, which outlives this ViewModel, so it must be
        // undone in onCleared.
        ContextCompat.registerReceiver(
            context, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // Listen to updates on total number of files being received
        viewModelScope.launch {
            // Runs until viewModelScope is cancelled when the ViewModel is cleared.
            repository.totalFilesCount.collect { count ->
                _state.update { it.copy(totalFiles = count) }
            }
        }

        // Listen to updates on total file size being received
        viewModelScope.launch {
            repository.totalFilesSize.collect { size ->
                _state.update { it.copy(fileSize = size) }
            }
        }
    }

    /**
     * Show a dialog with an informational message on the UI
     */
    fun showInfoDialog(message: String) {
        _state.update {
            it.copy(
                isError = true,
                isWifiAvailable = true,
                dialogReason = message
            )
        }
    }

    /**
     * Dismiss the info dialog from the UI
     */
    fun dismissInfoDialog() {
        _state.update {
            it.copy(
                isError = false,
                dialogReason = ""
            )
        }
    }

    /**
     * Checks current Wi-Fi status and updates the UI accordingly.
     */
    fun updateStatuses() {
        // NetworkObserver calls this on every Wi-Fi or location-provider broadcast. Wi-Fi is
        // re-read each time rather than taken from the intent.
        viewModelScope.launch {
            val wifiManager =
                context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val isWifiEnabled = wifiManager.isWifiEnabled
            _state.update { it.copy(isWifiAvailable = isWifiEnabled) }
            _senderUiState.update { it.copy(isWifiAvailable = isWifiEnabled) }

        }
    }

    /**
     * Initializes the receiver side in the repository with given context.
     */
    fun initializeReceiver(context: Context) {
        Log.d("receiverRepo", "init receiver in view model")
        // Failures are only printed, and the caller gets no signal that setup failed.
        try {
            repository.initializeReceiver(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts monitoring the file transfer progress
     */
    fun startSimulatedTransfer() {
        try {
            // Replaces the whole state, so the dialog flags and other fields go back to their
            // defaults. The counts are reseeded from the repository's current values so they are
            // not lost.
            viewModelScope.launch {
                // Prepare the state for transfer and observe progress updates
                _state.value = ReceiverProgressState(
                    progress = 0,
                    totalFiles = repository.totalFilesCount.value,
                    fileSize = repository.totalFilesSize.value,
                    isTransferring = true,
                )

                // Each progress value is written on the main dispatcher, whatever thread the
                // callback arrives on.
                repository.observeProgress { progressFromSender ->
                    viewModelScope.launch(Dispatchers.Main) {
                        _state.value = _state.value.copy(progress = progressFromSender)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closes the socket connection from the repository.
     */
    fun closeSocketConnection() {
        repository.closeSocket()
    }

    /**
     * Resets transferring state when dialog is dismissed.
     */
    fun dismissDialog() {
        _state.value = _state.value.copy(isTransferring = false)
    }

    /**
     * Triggers showing the "cancel transfer" dialog on the UI.
     */
    fun showCancelDialog() {
        _state.value = _state.value.copy(showCancelDialog = true)
    }

    /**
     * Dismisses the cancel transfer dialog.
     */
    fun dismissCancelDialog() {
        _state.value = _state.value.copy(showCancelDialog = false)
    }

    /**
     * Logic for cancelling an ongoing transfer (currently just dismisses dialog and resets progress).
     */
    fun cancelTransfer() {
        // These are two separate writes, so collectors can briefly see the dialog closed with the
        // old progress still set.
        _state.value = _state.value.copy(showCancelDialog = false)
        _state.value = _state.value.copy(progress = 0)
    }

    /**
     * Called when ViewModel is cleared. Clears the receiver file event.
     */
    override fun onCleared() {
        super.onCleared()
        Log.d("receiverProgressViewModel", "onCleared receiver progress view model")
        // Pairs with the registration in init. Without it the receiver would keep running and keep
        // this ViewModel alive after it is cleared.
        context.unregisterReceiver(broadcastReceiver)

        // StateFlow replays its last value, so the event is cleared to keep a later collector from
        // reacting to it again.
        repository.clearReceiverFileEvent()
    }
}
