package utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.Task
import java.io.File
import transfer.TransferManager

object AppUtils {
    /** Whether the location settings that Wi-Fi Direct needs are on; when off, the task fails resolvably. */
    @JvmStatic
    fun checkLocationSettings(activity: Activity): Task<LocationSettingsResponse>? =
        LocationServices.getSettingsClient(activity).checkLocationSettings(
            LocationSettingsRequest.Builder()
                .addLocationRequest(LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10_000).build())
                .build()
        )

    /** Hands the file to the app that views its type. */
    @JvmStatic
    fun openFile(activity: Activity, file: File) = view(activity, file,
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*")

    /**
     * Wraps the file in a content uri of the provider named TransferManager.AUTHORITY and grants
     * the viewer read access. The file must lie under a path the provider shares, or getUriForFile
     * throws.
     */
    fun view(activity: Activity, file: File, type: String) {
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(FileProvider.getUriForFile(activity, TransferManager.AUTHORITY, file), type)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // When no app handles the type, the exception is printed and nothing opens.
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
