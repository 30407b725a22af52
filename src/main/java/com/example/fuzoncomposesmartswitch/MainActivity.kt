/*
 * Hosts the Compose UI. The activity wires itself into Hilt by hand, injecting before
 * super.onCreate, then starts the remote config fetch and sets the themed Navigation content. When
 * navigation confirms consent, Mobile Ads starts and an app-open ad is loaded. The base context is
 * wrapped by LocaleManager so the chosen language applies, and the saved-state holder is cleared
 * on destroy.
 */
package com.example.fuzoncomposesmartswitch

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.example.fuzoncomposesmartswitch.ads.AdmobAdsManager
import com.example.fuzoncomposesmartswitch.navigation.Navigation
import com.example.fuzoncomposesmartswitch.presentation.util.LocaleManager
import com.example.fuzoncomposesmartswitch.presentation.util.RemoteConfigUtils
import com.example.fuzoncomposesmartswitch.ui.theme.FuzonComposeQuabeBexTheme
import com.google.android.gms.ads.MobileAds
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The activity reaches its component through MyApplication and injects itself, as Hilt's generated
 * base class would, so hiltViewModel() resolves from its content.
 */
@AndroidEntryPoint
class MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {

    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The holder gets the default creation extras only while it is invalid, before injection
        // builds anything that reads a SavedStateHandle.
        componentManager.savedStateHandleHolder.let { if (it.isInvalid) it.setExtras(defaultViewModelCreationExtras) }
        (generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(this)
        super.onCreate(savedInstanceState)
        RemoteConfigUtils.fetchRemoteConfig(this)
        setContent {
            FuzonComposeQuabeBexTheme {
                // Called once consent is confirmed. Mobile Ads is initialized before the app-open
                // ad loads, and the ad is shown only when the load reports success.
                Navigation(onConsentConfirmed = {
                    MobileAds.initialize(this)
                    AdmobAdsManager.loadAppOpenAd(this) { isAdLoaded ->
                        if (isAdLoaded) AdmobAdsManager.showAppOpen(this) {}
                    }
                })
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.onAttach(newBase))
    }

    override fun onDestroy() {
        super.onDestroy()
        componentManager.savedStateHandleHolder.clear()
    }
}
