/*
 * Shuts the camera executor down when the effect is disposed; queued analysis still runs, and new
 * work is rejected.
 */
package com.example.fuzoncomposesmartswitch.presentation.util

import androidx.compose.runtime.DisposableEffectResult

import java.util.concurrent.ExecutorService

class ExecutorShutdownEffect(
    private val cameraExecutor: ExecutorService
) : DisposableEffectResult {
    override fun dispose() {
        cameraExecutor.shutdown()
    }
}
