package gc

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.quabebex.shareit.ui.waiting_sender_screen.WaitingSenderScreen

/** When the location settings are off, asks the user to turn them on. */
class OnTaskCompleteListener(private val screen: WaitingSenderScreen) : OnCompleteListener<LocationSettingsResponse> {
    override fun onComplete(task: Task<LocationSettingsResponse>) {
        (task.exception as? ResolvableApiException)?.startResolutionForResult(screen, 321)
    }
}
