package o3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.example.fuzoncomposesmartswitch.presentation.util.Constants

/** The settings the View screens follow: whether a banner is shown (banners on, no subscription). */
class SettingsStore {
    fun getSettings(): LiveData<Boolean> = MutableLiveData(Constants.isBannerAdOnOff && !Constants.isSubscribed)
}
