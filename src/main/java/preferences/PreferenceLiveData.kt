/*
 * Exposes one SharedPreferences string as LiveData: the key is read when an observer becomes
 * active, and changes are listened for only while it is observed.
 */
package preferences

import android.content.SharedPreferences

import androidx.lifecycle.LiveData

/** The string stored under key ("" when absent), updated while observed. */
class PreferenceLiveData(private val key: String, private val prefs: SharedPreferences) :
    LiveData<String>(), SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onActive() {
        // The key is read again on activation, because changes made while unobserved were not
        // heard.
        value = prefs.getString(key, "")
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onInactive() = prefs.unregisterOnSharedPreferenceChangeListener(this)

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, changed: String?) {
        if (changed == key) value = sharedPreferences.getString(key, "")
    }
}
