package transfer

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import models.AppItem
import models.FileItem
import java.net.InetAddress

/**
 * What the View screens share in one process: the peer's address, the transfer's live state, the
 * phone's files by kind and the files chosen to send (uri, name and size at the same index).
 */
object SharedFileStore {
    @JvmField
    var hostAddress: InetAddress? = null

    @JvmField
    var connectionLiveData = MutableLiveData<Any>()

    @JvmField
    var sendLiveData = MutableLiveData<Any>()

    @JvmField
    var receiveLiveData = MutableLiveData<Any>()

    @JvmField
    var progressLiveData = MutableLiveData<Any>()

    @JvmField
    var errorLiveData = MutableLiveData<Any>()

    @JvmField
    val images = MutableLiveData<List<FileItem>>()

    @JvmField
    val videos = MutableLiveData<List<FileItem>>()

    @JvmField
    val audios = MutableLiveData<List<FileItem>>()

    @JvmField
    val documents = MutableLiveData<List<FileItem>>()

    @JvmField
    val apps = MutableLiveData<List<AppItem>>()

    @JvmField
    val selectedUris: MutableList<Uri> = ArrayList()

    /** The same list as selectedUris. */
    @JvmField
    val selectedFiles: MutableList<Uri> = selectedUris

    @JvmField
    val selectedNames: MutableList<String> = ArrayList()

    @JvmField
    val selectedSizes: MutableList<Long> = ArrayList()
}
