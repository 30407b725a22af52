/*
 * Shows one category of shareable items (images, audios, videos, documents or installed apps) in a
 * three-column grid and lets the user build a selection for transfer. The "data_type" intent extra
 * picks the category. The grid adapter calls back into onFileAdded, onFileRemoved, onItemAdded and
 * onItemRemoved, which keep three parallel lists in SharedFileStore (content URIs, display names,
 * sizes) and refresh the item counter. The select-all box stores its state as a string under the
 * category's preference key and reads it back through a PreferenceLiveData observer. A Wi-Fi
 * Direct broadcast receiver is registered in onCreate and unregistered in onDestroy, and
 * disconnectAndGoToDashboard clears the stored selection state before returning to MainActivity.
 */
package com.quabebex.shareit.ui.sender_show_phone_data

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.net.wifi.p2p.WifiP2pManager
import android.os.Bundle
import android.view.View
import android.view.Window
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quabebex.shareit.datashare.phoneclone.R
import com.quabebex.shareit.datashare.phoneclone.databinding.ActivityGalleryViewBinding
import com.quabebex.shareit.ui.main_screen.MainActivity
import listeners.GalleryActionListener
import bb.WifiBroadcastSender
import wifidirect.P2pEventListener
import java.io.File
import java.util.Locale
import transfer.TransferManager
import common.BaseActivity
import common.BannerFailedCallback
import common.BannerLoadedCallback
import adapters.GalleryAdapter
import models.AppItem
import models.FileItem
import transfer.SharedFileStore
import preferences.PreferenceLiveData
import ads.BannerAds
import startup.ActivityRecordHelper
import wifi.WifiDirectHelper

/**
 * Acts as the GalleryActionListener for its own GalleryAdapter and as the P2pEventListener handed
 * to the WifiBroadcastSender it registers.
 */
class PhoneGalleryActivity : BaseActivity(), GalleryActionListener, P2pEventListener {

    val viewModel: PhoneGalleryViewModel by viewModels()
    lateinit var activityGalleryViewBinding: ActivityGalleryViewBinding
    /**
     * Replaced on every setupGallery call; selectAll refreshes whichever adapter is current.
     */
    private var galleryAdapter: GalleryAdapter? = null


    /**
     * These two are assigned near the end of onCreate, so disconnectAndGoToDashboard can only run
     * after onCreate has finished.
     */
    private lateinit var wifiP2pManager: WifiP2pManager
    private lateinit var wifiP2pChannel: WifiP2pManager.Channel
    private var waitingDialog: Dialog? = null


    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so it comes ahead of the base class's own setup.
        ActivityRecordHelper.prepare()

        super.onCreate(savedInstanceState)
        activityGalleryViewBinding = ActivityGalleryViewBinding.inflate(layoutInflater)
        setContentView(activityGalleryViewBinding.root)
        // The empty observer keeps the language LiveData active for this activity's lifetime, so a
        // value derived from another source stays current when showFileOptions reads it.
        viewModel.preferenceRepository.getLanguage().observe(this) { }
        // The waiting dialog cannot be dismissed with back or by touching outside.
        // The transparent background lets only the layout's own shape show.
        val cDialog = Dialog(this)
        cDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        cDialog.setCancelable(false)
        cDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        cDialog.setContentView(R.layout.waiting_dialogue)
        val noBtn = cDialog.findViewById<View>(R.id.btnCancel) as TextView
        waitingDialog = cDialog

        activityGalleryViewBinding.imgBack.setOnClickListener { onBackPressed() }
        // Every status emission, including the first delivered value, starts a banner load.
        viewModel.transferRepository.getStatus().observe(this) { showBanner(true) }

        if (intent != null) {
            // A missing extra becomes the string "null", which matches no branch, so the title,
            // grid and select-all handler are all left unset.
            when (intent.getStringExtra("data_type").toString()) {

                "audios" -> {
                    activityGalleryViewBinding.tvType.text = getString(R.string.audios)
                    // A file category passes its file list with a null app list, and the type
                    // string tells the adapter which kind of file it shows.
                    setupGallery(SharedFileStore.audios.value, null, "audios")
                    val audiosStore = viewModel.preferenceRepository.preferences
                    // The box is checked only when the stored string is exactly "true", so the
                    // empty string written on disconnect reads as unchecked.
                    PreferenceLiveData(audiosStore.audiosKey, audiosStore.sharedPreferences)
                        .observe(this) { activityGalleryViewBinding.checkSelectAll.isChecked = it == "true" }

                    // A click listener is used instead of a checked-change listener, so the
                    // observer above can set isChecked without triggering selectAll again.
                    activityGalleryViewBinding.checkSelectAll.setOnClickListener {
                        selectAll(it as CheckBox, audiosStore.audiosKey, SharedFileStore.audios.value, ::onFileAdded, ::onFileRemoved)
                    }

                }

                "videos" -> {
                    activityGalleryViewBinding.tvType.text = getString(R.string.videos)

                    setupGallery(SharedFileStore.videos.value, null, "videos")
                    val videosStore = viewModel.preferenceRepository.preferences
                    PreferenceLiveData(videosStore.videosKey, videosStore.sharedPreferences)
                        .observe(this) { activityGalleryViewBinding.checkSelectAll.isChecked = it == "true" }

                    activityGalleryViewBinding.checkSelectAll.setOnClickListener {
                        selectAll(it as CheckBox, videosStore.videosKey, SharedFileStore.videos.value, ::onFileAdded, ::onFileRemoved)
                    }
                }

                "doc" -> {
                    activityGalleryViewBinding.tvType.text = getString(R.string.documents)

                    setupGallery(SharedFileStore.documents.value, null, "doc")
                    val documentsStore = viewModel.preferenceRepository.preferences
                    PreferenceLiveData(documentsStore.documentsKey, documentsStore.sharedPreferences)
                        .observe(this) { activityGalleryViewBinding.checkSelectAll.isChecked = it == "true" }
                    activityGalleryViewBinding.checkSelectAll.setOnClickListener {
                        selectAll(it as CheckBox, documentsStore.documentsKey, SharedFileStore.documents.value, ::onFileAdded, ::onFileRemoved)
                    }
                }

                "apps" -> {
                    activityGalleryViewBinding.tvType.text = getString(R.string.installed_apps)
                    // Apps are the only category that passes an app list and uses the item
                    // callbacks, because their entries are AppItem rather than FileItem.
                    setupGallery(null, SharedFileStore.apps.value, "")
                    val appsStore = viewModel.preferenceRepository.preferences
                    PreferenceLiveData(appsStore.appsKey, appsStore.sharedPreferences)
                        .observe(this) { activityGalleryViewBinding.checkSelectAll.isChecked = it == "true" }
                    activityGalleryViewBinding.checkSelectAll.setOnClickListener {
                        selectAll(it as CheckBox, appsStore.appsKey, SharedFileStore.apps.value, ::onItemAdded, ::onItemRemoved)
                    }
                }

                "image" -> {
                    activityGalleryViewBinding.tvType.text = getString(R.string.images)

                    setupGallery(SharedFileStore.images.value, null, "image")
                    val imagesStore = viewModel.preferenceRepository.preferences
                    PreferenceLiveData(imagesStore.imagesKey, imagesStore.sharedPreferences)
                        .observe(this) { activityGalleryViewBinding.checkSelectAll.isChecked = it == "true" }
                    activityGalleryViewBinding.checkSelectAll.setOnClickListener {
                        selectAll(it as CheckBox, imagesStore.imagesKey, SharedFileStore.images.value, ::onFileAdded, ::onFileRemoved)
                    }
                }
            }
        }
        // The selection lives in SharedFileStore rather than in this activity, so items chosen on
        // an earlier visit are counted here. With an empty selection the layout's own counter text
        // stays.
        if (SharedFileStore.selectedUris.size > 0) {
            activityGalleryViewBinding.tvItemsCounter.text = SharedFileStore.selectedUris.size.toString() + " Files"
        }

        // Covers the five Wi-Fi P2P broadcasts: state, peers, discovery, connection and
        // this-device changes.
        val intentFilter = IntentFilter().apply {
            addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION)
        }
        wifiP2pManager = getSystemService(WIFI_P2P_SERVICE) as WifiP2pManager
        wifiP2pChannel = wifiP2pManager.initialize(this, mainLooper, null)
        // The receiver gets this activity both as its context and as the listener it reports P2P
        // events to.
        wifiP2pReceiver = WifiBroadcastSender(wifiP2pManager, this, this)
        registerReceiver(wifiP2pReceiver, intentFilter)
    }


    /**
     * Nullable because it is only created in onCreate; onDestroy unregisters whatever instance was
     * registered.
     */
    private var wifiP2pReceiver: WifiBroadcastSender? = null
    override fun disconnectAndGoToDashboard() {
        try {
            // Disconnects first, then blanks the select-all key of each of the five categories so
            // every box reads unchecked on the next visit.
            WifiDirectHelper.disconnect(this, wifiP2pChannel, wifiP2pManager)

            // Clear the stored selection for every data type
            val imagesStore = viewModel.preferenceRepository.preferences
            imagesStore.sharedPreferences.edit()?.putString(imagesStore.imagesKey, "")?.apply()
            val audiosStore = viewModel.preferenceRepository.preferences
            audiosStore.sharedPreferences.edit()?.putString(audiosStore.audiosKey, "")?.apply()
            val videosStore = viewModel.preferenceRepository.preferences
            videosStore.sharedPreferences.edit()?.putString(videosStore.videosKey, "")?.apply()
            val documentsStore = viewModel.preferenceRepository.preferences
            documentsStore.sharedPreferences.edit()?.putString(documentsStore.documentsKey, "")?.apply()
            val appsStore = viewModel.preferenceRepository.preferences
            appsStore.sharedPreferences.edit()?.putString(appsStore.appsKey, "")?.apply()
            viewModel.preferenceRepository.clear()
        } catch (np: NullPointerException) {
            np.printStackTrace()
        } catch (ie: ArrayIndexOutOfBoundsException) {
            ie.printStackTrace()
        }
        // Passes fromDisconnect as false and finishes this screen so it is not left on the back
        // stack.
        startActivity(Intent(this, MainActivity::class.java).putExtra("fromDisconnect", false))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wifiP2pReceiver)
    }

    /**
     * Converts the path to a FileProvider content URI and detects duplicates by URI equality. On a
     * new file it appends to the three lists together, so index i of each list describes the same
     * file. If the file does not exist, nothing changes and the counter is not refreshed. Example:
     * with two files selected, adding a third sets the counter to "3 Files".
     */
    override fun onFileAdded(data: FileItem) {
        val fileUri = Uri.fromFile(File(data.path))
        val size = File(data.path).length()
        val fileName = File(data.path).name
        if (File(data.path).exists()) {
            val alreadyAdded = SharedFileStore.selectedUris.contains(
                FileProvider.getUriForFile(this, TransferManager.AUTHORITY, File(fileUri.path!!)))
            if (alreadyAdded) {
                Toast.makeText(this, "Item Already Added", Toast.LENGTH_LONG).show()
            } else {
                if (data.path.isNotEmpty()) {
                    SharedFileStore.selectedUris.add(
                        FileProvider.getUriForFile(this, TransferManager.AUTHORITY, File(fileUri.path!!)))
                    SharedFileStore.selectedNames.add(fileName)
                    SharedFileStore.selectedSizes.add(size)
                }
            }
            activityGalleryViewBinding.tvItemsCounter.text = SharedFileStore.selectedUris.size.toString() + " Files"
        }
    }

    /**
     * Each list drops its first element equal to the given value, so names and sizes are matched
     * by value rather than by position. The counter is refreshed whether or not anything was
     * removed.
     */
    override fun onFileRemoved(data: FileItem) {
        val fileUri = Uri.fromFile(File(data.path))
        val size = File(data.path).length()
        val fileName = File(data.path).name
        SharedFileStore.selectedUris.remove(
            FileProvider.getUriForFile(this, TransferManager.AUTHORITY, File(fileUri.path!!))
        )
        SharedFileStore.selectedNames.remove(fileName)
        SharedFileStore.selectedSizes.remove(size)
        activityGalleryViewBinding.tvItemsCounter.text = SharedFileStore.selectedUris.size.toString() + " Files"
        // Once no URIs remain, the name and size lists are emptied as well, so the three lists
        // start again from the same state.
        if (SharedFileStore.selectedUris.size == 0) {
            SharedFileStore.selectedUris.clear()
            SharedFileStore.selectedNames.clear()
            SharedFileStore.selectedSizes.clear()
        }
    }

    override fun onItemAdded(data: AppItem) {
        val fileUri = Uri.fromFile(File(data.path))
        val size = File(data.path).length()
        if (File(data.path).exists()) {
            val alreadyAdded = SharedFileStore.selectedUris.contains(
                FileProvider.getUriForFile(this, TransferManager.AUTHORITY, File(fileUri.path!!))
            )
            if (alreadyAdded) {
                Toast.makeText(this, "Item Already Added", Toast.LENGTH_LONG).show()
            } else {
                if (data.path.isNotEmpty()) {
                    SharedFileStore.selectedUris.add(
                        FileProvider.getUriForFile(this, TransferManager.AUTHORITY, File(fileUri.path!!))
                    )
                    // The stored name is the app's name plus the path's extension. For example,
                    // name "Maps" with path ".../base.apk" gives "Maps.apk".
                    SharedFileStore.selectedNames.add(data.name + data.path.substring(data.path.lastIndexOf(".")))
                    SharedFileStore.selectedSizes.add(size)
                }
            }
            activityGalleryViewBinding.tvItemsCounter.text = SharedFileStore.selectedUris.size.toString() + " Files"
        }
    }

    override fun onItemRemoved(data: AppItem) {
        val fileUri = Uri.fromFile(File(data.path))
        val size = File(data.path).length()

        SharedFileStore.selectedUris.remove(
            FileProvider.getUriForFile(this, TransferManager.AUTHORITY, File(fileUri.path!!))
        )

        // Removal rebuilds the same composed name, so it must match what onItemAdded stored.
        SharedFileStore.selectedNames.remove(data.name + data.path.substring(data.path.lastIndexOf(".")))
        SharedFileStore.selectedSizes.remove(size)
        activityGalleryViewBinding.tvItemsCounter.text = SharedFileStore.selectedUris.size.toString() + " Files"
        if (SharedFileStore.selectedUris.size == 0) {
            SharedFileStore.selectedUris.clear()
            SharedFileStore.selectedNames.clear()
            SharedFileStore.selectedSizes.clear()
        }
    }

    /**
     * Bottom sheet for an app: the view button opens the APK with the package-archive MIME type,
     * and send transfers just this one path right away.
     */
    override fun showApkOptions(apkFile: AppItem) {

        val dialog = BottomSheetDialog(this)

        dialog.setContentView(R.layout.bottom_sheet)
        val openApp = dialog.findViewById<Button>(R.id.btnView)
        val send = dialog.findViewById<Button>(R.id.btnSend)
        openApp?.text = getString(R.string.openApk)
        openApp?.setOnClickListener { 
            dialog.dismiss()
            startActivity(Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).setDataAndType(
                FileProvider.getUriForFile(this, TransferManager.AUTHORITY, File(apkFile.path)), "application/vnd.android.package-archive"))
        }
        // Each tap creates a new TransferManager and sends a one-element list. The current
        // selection in SharedFileStore is not involved.
        send?.setOnClickListener { dialog.dismiss(); TransferManager(this).send(listOf(apkFile.path)) }

        dialog.show()

    }

    override fun showFileOptions(file: FileItem) {

        val dialog = BottomSheetDialog(this)

        dialog.setContentView(R.layout.bottom_sheet)

        // Context in the app's selected language for the dialog texts
        val locale = Locale(viewModel.preferenceRepository.getLanguage().value.toString())
        Locale.setDefault(locale)
        val configuration = resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        val localizedContext: Context? = createConfigurationContext(configuration)

        val openFileBtn = dialog.findViewById<Button>(R.id.btnView)
        val sendBtn = dialog.findViewById<Button>(R.id.btnSend)
        val tvViewTitle = dialog.findViewById<TextView>(R.id.tvViewTitle)

        openFileBtn?.text = localizedContext?.getText(R.string.view_file) ?: ""
        tvViewTitle?.text = localizedContext?.getText(R.string.view_file) ?: ""

        val name = file.path

        // Extensions are matched case-sensitively. For example, "clip.MP4" falls through to
        // openFile, and ".OPUS" is recognised only in upper case.
        val openLabel = when {
            name.endsWith(".mp4")
                    || name.endsWith(".mpg")
                    || name.endsWith(".mpeg")
                    || name.endsWith(".mpe")
                    || name.endsWith(".avi") -> R.string.openVideo

            name.endsWith(".jpg")
                    || name.endsWith(".png")
                    || name.endsWith(".jpeg") -> R.string.openImage

            name.endsWith(".OPUS")
                    || name.endsWith(".mp3")
                    || name.endsWith(".m4a") -> R.string.openAudio

            else -> R.string.openFile // other file types
        }

        openFileBtn?.setText(getString(openLabel))

        openFileBtn?.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).setDataAndType(
                FileProvider.getUriForFile(this, TransferManager.AUTHORITY, File(file.path)),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(file.path).extension.lowercase()) ?: "*/*"))
        }
        sendBtn?.setOnClickListener { dialog.dismiss(); TransferManager(this).send(listOf(file.path)) }

        dialog.show()
    }


    /**
     * Builds a new adapter on each call, with this activity as its listener, and shows it in a
     * three-column grid.
     */
    fun setupGallery(fileList: List<FileItem>?, appList: List<AppItem>?, type: String) {
        galleryAdapter = GalleryAdapter(fileList, appList, type, this)
        activityGalleryViewBinding.rvShowGalleryData.layoutManager = GridLayoutManager(this, 3)
        activityGalleryViewBinding.rvShowGalleryData.adapter = galleryAdapter
    }

    /** Select-all: keeps the box's state under the type's key, then adds or removes every item of the type. */
    private fun <T> selectAll(box: CheckBox, key: String, items: List<T>?, add: (T) -> Unit, remove: (T) -> Unit) {
        // Writes "true" or "false" under the category key, which the PreferenceLiveData observer
        // in onCreate then reads back into the box.
        viewModel.preferenceRepository.preferences.sharedPreferences.edit().putString(key, box.isChecked.toString()).apply()
        // Each item goes through the normal add or remove callback. For example, checking the box
        // on ten images with two already selected adds eight and shows two "Item Already Added"
        // toasts.
        items?.forEach { if (box.isChecked) add(it) else remove(it) }
        galleryAdapter?.notifyDataSetChanged()
    }

    /**
     * true starts an ad load with callbacks tied to the banner view, and false only hides the
     * view.
     */
    fun showBanner(show: Boolean) {
        if (show) {
            val bannerView = activityGalleryViewBinding.inBannerView.bannerView

            BannerAds.load(
                this,
                bannerView,
                BannerLoadedCallback(bannerView),
                BannerFailedCallback(bannerView)
            )
        } else {
            val bannerView = activityGalleryViewBinding.inBannerView.bannerView
            bannerView.visibility = View.GONE
        }
    }
}
