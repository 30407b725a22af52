package ua

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The user's consent to the terms of the View screens, kept in the app's preferences. */
class DataRepository(context: Context) {
    private val preferences = context.getSharedPreferences("user_consent", Context.MODE_PRIVATE)
    private val consentState = MutableLiveData(preferences.getBoolean(CONSENT_KEY, false))

    fun getConsentState(): LiveData<Boolean> = consentState

    /** Records that the user agreed. */
    fun giveConsent() {
        preferences.edit().putBoolean(CONSENT_KEY, true).apply()
        consentState.value = true
    }

    companion object {
        private const val CONSENT_KEY = "consent_given"
    }
}
