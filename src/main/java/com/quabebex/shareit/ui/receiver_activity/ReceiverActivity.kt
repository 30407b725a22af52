/*
 * Runs the receiving side of a Wi-Fi Direct file transfer and shows the files that have been
 * received. onCreate opens a server socket on TransferManager.PORT and hands it, with a
 * TransferCallback and the view model, to FileListTask on the thread-pool executor. It also
 * registers a P2P broadcast receiver that lives until onDestroy; a second receiver is registered
 * in onResume and removed in onPause. onResume collects the received-file flow from
 * ReceiverViewModel and switches between the list and the empty view. A tapped file is opened
 * according to its extension, and a failed location-settings check is resolved through request
 * code 321.
 */
package com.quabebex.shareit.ui.receiver_activity

import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.net.Uri
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.net.wifi.p2p.WifiP2pManager.Channel
import android.net.wifi.p2p.WifiP2pManager.ConnectionInfoListener
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.quabebex.shareit.datashare.phoneclone.R
import com.quabebex.shareit.ui.main_screen.MainActivity
import bb.WifiBroadcastSender
import wifidirect.P2pEventListener
import java.io.File
import java.net.ServerSocket
import java.net.SocketException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import common.BaseActivity
import base.TransferCallback
import adapter.FileAdapter
import listener.OpenFileListener
import task.FileListTask
import transfer.TransferManager
import utils.AppUtils
import databinding.ActivityReceiverBinding
import wifi.WifiDirectHelper

class ReceiverActivity : BaseActivity(), OnCompleteListener<LocationSettingsResponse>, ConnectionInfoListener,
    OpenFileListener, P2pEventListener {
    private lateinit var activityReceiverBinding: ActivityReceiverBinding
    /**
     * Recreated on every onResume, so it always refers to the dialog from the latest resume.
     */
    private lateinit var dialogue: Dialog
    private lateinit var wifiP2pManager: WifiP2pManager
    private lateinit var wifiP2pChannel: Channel
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the whole life of
     * the activity.
     */
    private lateinit var p2pReceiver: WifiBroadcastSender
    /**
     * Replaced by a new adapter each time the flow emits a non-empty list.
     */
    private var fileAdapter: FileAdapter? = null
    /**
     * Stays null when binding the port fails, and that null is what FileListTask receives.
     */
    private var serverSocket: ServerSocket? = null
    /**
     * Paired with onResume/onPause, so it only receives broadcasts while the screen is in the
     * foreground.
     */
    private lateinit var wifiStateReceiver: WifiBroadcastSender
    private val viewModel: ReceiverViewModel by viewModels()
    private lateinit var transferCallback: TransferCallback


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wifiP2pManager = getSystemService(WIFI_P2P_SERVICE) as WifiP2pManager
        // The channel is bound to the main looper, so P2P callbacks arrive on the UI thread; the
        // null argument means no listener is told when the channel disconnects.
        wifiP2pChannel = wifiP2pManager.initialize(this, mainLooper, null)
        activityReceiverBinding =
            ActivityReceiverBinding.bind(
                layoutInflater.inflate(
                    R.layout.activity_receiver,
                    null,
                    false
                )
            )
        setContentView(activityReceiverBinding.root)

        // The display stays on for as long as this window is visible.
        this@ReceiverActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The empty observer only keeps the LiveData observed; onResume reads its current value
        // directly through .value.
        viewModel.repository.getLanguage().observe(this) { }

        // A null task means no listener is attached, and onComplete is then never called.
        val task: Task<LocationSettingsResponse>? = AppUtils.checkLocationSettings(this)
        task?.addOnCompleteListener(this)

        wifiStateReceiver = WifiBroadcastSender()
        wifiStateReceiver.wifiP2pManager = wifiP2pManager
        // BindException is a SocketException, so a port that is already taken lands in this catch
        // block.
        try {
            serverSocket = ServerSocket(TransferManager.PORT)
        } catch (e: SocketException) {
            e.printStackTrace()
        }
        transferCallback = TransferCallback(this, DEFAULT_VALUE)
        // THREAD_POOL_EXECUTOR lets this task run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor.
        FileListTask(this, serverSocket, this, transferCallback, viewModel).executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR,
        )

        p2pReceiver =
            WifiBroadcastSender(
                wifiP2pManager, this, this
            )

        val intentFilter = IntentFilter()

        // These five strings are the action values of WifiP2pManager's state, peers, discovery,
        // connection and this-device broadcasts; onResume registers the same set.
        intentFilter.addAction("android.net.wifi.p2p.STATE_CHANGED")
        intentFilter.addAction("android.net.wifi.p2p.PEERS_CHANGED")
        intentFilter.addAction("android.net.wifi.p2p.DISCOVERY_STATE_CHANGE")
        intentFilter.addAction("android.net.wifi.p2p.CONNECTION_STATE_CHANGE")
        intentFilter.addAction("android.net.wifi.p2p.THIS_DEVICE_CHANGED")
        registerReceiver(p2pReceiver, intentFilter)

        activityReceiverBinding.imgBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun showFileList(fileList: ArrayList<File>) {
        // Together, reverseLayout and stackFromEnd make the list appear in reverse order, with its
        // last file drawn first.
        activityReceiverBinding.rvReceiveData.layoutManager =
            LinearLayoutManager(this).apply {
                this.reverseLayout = true
                this.stackFromEnd = true
            }
        fileAdapter = FileAdapter(fileList, this)
        fileAdapter!!.notifyDataSetChanged()
        activityReceiverBinding.rvReceiveData.adapter = fileAdapter
    }

    override fun onResume() {
        super.onResume()
        // If the LiveData has no value yet, toString() yields "null", and that text becomes the
        // locale tag.
        val locale = Locale(viewModel.repository.getLanguage().value.toString())
        Locale.setDefault(locale)
        // resources.configuration is changed in place, and Locale.setDefault changes the default
        // for the whole process, not just this screen.
        val configuration: Configuration = resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        // This context is used only to look up strings in the chosen language.
        val context = createConfigurationContext(configuration)

        dialogue = Dialog(this@ReceiverActivity)
        dialogue.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogue.setCancelable(false)
        dialogue.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogue.setContentView(R.layout.waiting_dialogue)
        // The !! makes this throw if waiting_dialogue lacks either id.
        val btnYes = dialogue.findViewById<TextView>(R.id.textExit)!!
        val tvDescription =
            dialogue.findViewById<TextView>(R.id.tvDescription)!!
        tvDescription.visibility = View.INVISIBLE
        context?.let{
            btnYes.text = context.getString(R.string.pleaseWait)
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.wifi.p2p.STATE_CHANGED")
        intentFilter.addAction("android.net.wifi.p2p.PEERS_CHANGED")
        intentFilter.addAction("android.net.wifi.p2p.DISCOVERY_STATE_CHANGE")
        intentFilter.addAction("android.net.wifi.p2p.CONNECTION_STATE_CHANGE")
        intentFilter.addAction("android.net.wifi.p2p.THIS_DEVICE_CHANGED")
        // Every registration here must be matched by the unregister in onPause; registering again
        // without it would leak the receiver.
        registerReceiver(wifiStateReceiver, intentFilter)

        // Each onResume starts another collection in lifecycleScope, and each one runs until the
        // activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.getReceivedFiles()
                .flowOn(Dispatchers.IO)
                .catch {
                    // After an upstream error the flow completes, so the empty view stays until
                    // the next resume starts a new collection.
                    activityReceiverBinding.rvReceiveData.visibility =
                        View.GONE
                    activityReceiverBinding.tvNoFileFound.visibility =
                        View.VISIBLE
                }
                .collect { collectedFiles ->
                    if (collectedFiles.size > 0) {
                        activityReceiverBinding.rvReceiveData.visibility =
                            View.VISIBLE
                        activityReceiverBinding.tvNoFileFound.visibility =
                            View.GONE
                        showFileList(collectedFiles)
                        val locale: Locale =
                            Locale(viewModel.repository.getLanguage().value.toString())
                        Locale.setDefault(locale)
                        val configuration: Configuration = resources.configuration
                        configuration.setLocale(locale)
                        configuration.setLayoutDirection(locale)
                        val context =
                            createConfigurationContext(configuration)
                        // The label is the localized totalFiles string followed by the count, so
                        // three files give that string followed by "3".
                        activityReceiverBinding.tvItemsCounter.setText(
                            context?.getString(R.string.totalFiles)
                                    + collectedFiles.size
                        )   // Display file count
                        activityReceiverBinding.tvNoFileFound.visibility =
                            View.GONE
                    } else {
                        activityReceiverBinding.rvReceiveData.visibility =
                            View.GONE
                        activityReceiverBinding.tvNoFileFound.visibility =
                            View.VISIBLE
                    }
                }
        }
    }

    /**
     * The extension checks are case-sensitive, so a file named "a.VCF" or "b.APK" falls through to
     * AppUtils.openFile.
     */
    override fun onClickOpenFile(outputFile: File) {
        val path = Uri.fromFile(outputFile).path.toString()
        if (path.endsWith(".vcf")) {
            // This scope is not tied to the activity lifecycle, so the contact import keeps
            // running after the screen closes.
            CoroutineScope(Dispatchers.Default).launch {
                withContext(Dispatchers.IO) {
                    openVcfFile(
                        this@ReceiverActivity,
                        Uri.fromFile(outputFile).path.toString(),
                        this@ReceiverActivity
                    )
                }
            }
        } else {
            if(outputFile.toString().endsWith(".apk")){
                val fileLocation = outputFile.absoluteFile
                val intent = Intent(Intent.ACTION_VIEW)
                var data: Uri? = null
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    data = FileProvider.getUriForFile(this@ReceiverActivity, TransferManager.AUTHORITY,fileLocation)
                }
                else {
                    data = Uri.fromFile(fileLocation)
                }
                intent.setDataAndType(data, "application/vnd.android.package-archive")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Without the read grant, the package installer could not open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    Log.e("TAG", "Error in opening the file!")
                }
            }
            else {
                AppUtils.openFile(
                    this@ReceiverActivity,
                    File(outputFile.absolutePath)
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 321 is the request code passed to startResolutionForResult in onComplete, so this branch
        // handles the outcome of the location-settings dialog.
        if (requestCode == 321) {
            if (resultCode != Activity.RESULT_OK) {
                val manager = getSystemService(LOCATION_SERVICE) as LocationManager
                manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            }
        }
    }

    override fun onConnectionInfoAvailable(info: WifiP2pInfo?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Both steps share one try block, so if close throws, p2pReceiver stays registered.
        // Closing the socket makes any accept() blocked on it throw SocketException.
        try {
            serverSocket?.close()
            unregisterReceiver(p2pReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered; that exception is caught here.
            unregisterReceiver(wifiStateReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun disconnectAndGoToDashboard() {
        // Disconnect failures are swallowed so that navigation to MainActivity still happens.
        try {
            WifiDirectHelper.disconnect(this, wifiP2pChannel, wifiP2pManager)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        startActivity(
            Intent(
                this@ReceiverActivity,
                MainActivity::class.java
            ).putExtra("fromDisconnect", false)
        )
        // finish removes this screen, so Back from MainActivity does not return to it.
        finish()
    }

    /**
     * Receives the result of the location-settings task started in onCreate; when the task
     * succeeds, getResult returns and nothing further happens.
     */
    override fun onComplete(task: Task<LocationSettingsResponse>) {
        try {
            // Task.getResult(Class) rethrows the failure when it is an ApiException. Any other failure is
            // wrapped in a RuntimeExecutionException, which is not caught here.
            task.getResult(ApiException::class.java)
        } catch (e: ApiException) {
            // Only RESOLUTION_REQUIRED is acted on. Every other status is dropped without feedback.
            when (e.status.statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED->{
                    try {
                        // Cast to a resolvable exception.
                        val resolvable: ResolvableApiException = e as ResolvableApiException
                        // The system dialog's outcome comes back through onActivityResult with
                        // request code 321.
                        resolvable.startResolutionForResult(this, 321)
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // Ignore the error.
                    } catch (ex: ClassCastException) {
                        // Ignore the error.
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Passed as the second argument to TransferCallback in onCreate.
         */
        const val DEFAULT_VALUE = 0
    }
}
