package com.example.fuzoncomposesmartswitch

import android.app.Application
import com.example.fuzoncomposesmartswitch.presentation.util.RemoteConfigUtils
import com.google.firebase.FirebaseApp
import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The application builds the component tree of MyApplication_HiltComponents and injects itself, as
 * Hilt's generated base class would; the activity's component is reached through it.
 */
@HiltAndroidApp
class MyApplication : Application(), GeneratedComponentManagerHolder {

    private val componentManager = ApplicationComponentManager { MyApplication_ComponentFactory.create(this) }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        (generatedComponent() as MyApplication_GeneratedInjector).injectMyApplication(this)
        super.onCreate()
        FirebaseApp.initializeApp(this)
        RemoteConfigUtils.ini()
    }
}
