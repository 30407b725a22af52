/*
 * Backs the dashboard screen by keeping one DashboardUiState in a StateFlow, filled at
 * construction with storage figures and drawer items from the repository. It also offers actions
 * that open the privacy page, open the store listing to rate or update the app, and show a share
 * chooser. Every launch goes through the application context, so each intent carries
 * FLAG_ACTIVITY_NEW_TASK. When no activity handles an intent, the helpers log under a tag chosen
 * by the caller.
 */
package com.example.fuzoncomposesmartswitch.presentation.viewmodel

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.fuzoncomposesmartswitch.data.DashboardUiState
import com.example.fuzoncomposesmartswitch.data.DrawerItemModel
import com.example.fuzoncomposesmartswitch.domain.repository.DashboardRepository
import com.quabebex.shareit.datashare.phoneclone.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val repository: DashboardRepository,
    @ApplicationContext private val applicationContext: Context
) : ViewModel() {

    /**
     * Only this class writes the state; the UI reads the read-only view below.
     */
    private val _uiState = MutableStateFlow(DashboardUiState())
    val uiState: StateFlow<DashboardUiState> = _uiState.asStateFlow()

    init {
        loadStorageData()
        loadDrawerItems()
    }

    private fun loadDrawerItems() {
        _uiState.update { currentState ->
            var drawerItems = emptyList<DrawerItemModel>()
            // A repository failure is swallowed and the drawer stays empty, so the screen still
            // renders; only Exception subclasses are caught.
            try {
                drawerItems = repository.getDrawerItems()
            } catch (_: Exception) {
                // Fall back to an empty drawer when the items can't be loaded
            }
            // copy leaves the storage fields as they are and replaces only the loading flag and
            // the drawer list.
            currentState.copy(isLoading = true, drawerItems = drawerItems)
        }

    }

    fun loadStorageData() {
        viewModelScope.launch {
            // Loading is raised before the fetch so the UI can show progress while it runs.
            _uiState.update { it.copy(isLoading = true) }

            // runCatching routes any thrown error to onFailure instead of letting it escape the
            // coroutine.
            runCatching {
                repository.getStorageData()
            }.onSuccess { storageData ->
                _uiState.update { currentState ->
                    currentState.copy(
                        availableSpace = storageData.availableSpace,
                        totalSpace = storageData.totalSpace,
                        isLoading = false
                    )
                }
            }.onFailure {
                // On failure both sizes become 0f, so the UI shows 0 of 0 rather than stale
                // figures, and loading ends on either branch.
                _uiState.update { currentState ->
                    currentState.copy(
                        availableSpace = 0f,
                        totalSpace = 0f,
                        isLoading = false
                    )
                }
            }
        }
    }
    fun openPrivacy() {

        launchBrowserIntent(
        urlResId = R.string.https_www_auziapps_com_privacy_policy,
        errorTag = "OpenPrivacy"
        )

    }



    fun rateUs() {
        val appPackageName = applicationContext.packageName
        // getString fills the resource's format argument with the package name. The market form is
        // tried first and the web URL is the fallback.
        val marketUrl = applicationContext.getString(R.string.market_details_id, appPackageName)
        val playStoreUrl = applicationContext.getString(R.string.https_play_google_com_store_apps_details_id, appPackageName)

        launchIntentOrFallback(marketUrl, playStoreUrl, "RateUs")

    }



fun share() {
    val appLink = applicationContext.getString(
        R.string.https_play_google_com_store_apps_details_id,
        applicationContext.packageName
    )

    // ACTION_SEND with text/plain lets any app that accepts plain text receive the store link.
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        putExtra(Intent.EXTRA_TEXT, appLink)
        type = "text/plain"
    }

    launchChooserIntent(shareIntent, R.string.share, "ShareApp")
}


    fun checkUpdate() {
        val appPackageName = applicationContext.packageName
        val marketUrl = applicationContext.getString(R.string.market_details_id, appPackageName)
        val playStoreUrl = applicationContext.getString(R.string.https_play_google_com_store_apps_details_id, appPackageName)

        launchIntentOrFallback(marketUrl, playStoreUrl, "CheckUpdate")
    }
    private fun launchBrowserIntent(urlResId: Int, errorTag: String) {
        val url = applicationContext.getString(urlResId)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, and
        // the platform throws without it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            applicationContext.startActivity(intent)
        } catch (e: Exception) {
            // Any exception, not only a missing handler, is logged and the call returns quietly.
            Log.e(errorTag, "No app found to handle action", e)
        }
    }

    private fun launchIntentOrFallback(marketUrl: String, playStoreUrl: String, errorTag: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            applicationContext.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl))
            webIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                applicationContext.startActivity(webIntent)
            } catch (t: Exception) {
                Log.e(errorTag, "No app found to handle action", t)
            }
        }
    }

    private fun launchChooserIntent(intent: Intent, titleResId: Int, errorTag: String) {
        // The chooser shows the app picker each time, titled from the share string resource.
        val chooser = Intent.createChooser(intent, applicationContext.getString(titleResId))
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            applicationContext.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            Log.e(errorTag, "No app found to handle action", e)
        }
    }
}
