/*
 * Callbacks of the sender screen; each one holds the SenderActivity and works through its bindings
 * and methods. A permission result either calls checkPermissionsAndObserve or shows the permission
 * dialog, and coming back from settings checks again. The contacts click writes the phone numbers
 * as one vCard file in the cache. It then appends the file's uri, name and size to
 * SharedFileStore's selection.
 */
package sender

import android.provider.ContactsContract
import android.view.View
import android.view.ViewStub
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.FileProvider
import com.quabebex.shareit.datashare.phoneclone.R
import com.quabebex.shareit.ui.sender_activity.SenderActivity
import databinding.PermissionLayoutBinding
import kotlinx.coroutines.CoroutineScope
import transfer.SharedFileStore
import transfer.TransferManager
import java.io.File
import kotlin.coroutines.Continuation

/** Runs once the permissions are granted: counts the contacts and takes the permission view away. */
class SenderLifecycleJob(private val activity: SenderActivity) : (CoroutineScope, Continuation<in Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
        // A null cursor counts as 0 contacts.
        val count = activity.contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI, arrayOf(ContactsContract.Contacts._ID), null, null, null
        )?.use { it.count } ?: 0
        activity.runOnUiThread {
            activity.binding.textContactsCount.text = count.toString()
            // permissionBinding stays null until the stub inflates; until then the ?. calls skip
            // the change.
            activity.permissionBinding?.root?.visibility = View.GONE
        }
        return Unit
    }
}

/** All granted: load; any refused: the dialog that leads to the app's settings. */
class PermissionResultCallback(private val activity: SenderActivity) : ActivityResultCallback<Map<String, @JvmSuppressWildcards Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        // An empty result map also counts as all granted, since all() over no values is true.
        if (result.values.all { it }) activity.checkPermissionsAndObserve() else activity.permissionDialog.value.show()
    }
}

/** Back from the app's settings: check the permissions again. */
class SettingsResultCallback(private val activity: SenderActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) = activity.checkPermissionsAndObserve()
}

class PermissionStubInflateListener(private val activity: SenderActivity) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        // The inflated layout must contain grantButton, or the !! throws.
        activity.permissionBinding = PermissionLayoutBinding(inflated, inflated.findViewById<View>(R.id.grantButton)!!)
    }
}

class BackClickListener(private val activity: SenderActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.onBackPressed()
}

/** Puts the phone's contacts, as one vCard file, into the shared selection. */
class ContactsClickListener(private val activity: SenderActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Numbers are keyed by display name in query order, so rows that share a name merge into
        // one card with all their numbers. A null name or number becomes an empty string.
        val numbers = LinkedHashMap<String, MutableList<String>>()
        activity.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER),
            null, null, null
        )?.use { c -> while (c.moveToNext()) numbers.getOrPut(c.getString(0) ?: "") { ArrayList() }.add(c.getString(1) ?: "") }
        // Each click rewrites the same cache file, so its uri stays the same and the check below
        // turns away a second click.
        val file = File(activity.cacheDir, "contacts.vcf")
        // For example, Ann with two numbers gives BEGIN:VCARD, VERSION:3.0, FN:Ann, two TEL lines,
        // then END:VCARD.
        file.writeText(numbers.entries.joinToString("") { (name, tels) ->
            "BEGIN:VCARD\nVERSION:3.0\nFN:$name\n" + tels.joinToString("") { "TEL:$it\n" } + "END:VCARD\n"
        })
        val uri = FileProvider.getUriForFile(activity, TransferManager.AUTHORITY, file)
        if (SharedFileStore.selectedFiles.contains(uri)) {
            Toast.makeText(activity, "Item Already Added", Toast.LENGTH_LONG).show()
            return
        }
        // The three lists are appended together, so index i names the same file in all three.
        SharedFileStore.selectedFiles.add(uri)
        SharedFileStore.selectedNames.add(file.name)
        SharedFileStore.selectedSizes.add(file.length())
        activity.binding.tvFileSelected.text = activity.getString(R.string.sendData) + " (" + SharedFileStore.selectedFiles.size + ')'
        // Each click sends the whole selection as it stands at that moment, through a new
        // TransferManager.
        activity.binding.btnSendData.setOnClickListener { TransferManager(activity).sendSelection() }
    }
}
