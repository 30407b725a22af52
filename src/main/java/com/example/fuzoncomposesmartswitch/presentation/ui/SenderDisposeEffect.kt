/*
 * Disposal result for the sender progress screen effect; disposing it only writes a debug log
 * line.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import android.util.Log
import androidx.compose.runtime.DisposableEffectResult

private class SenderDisposeEffect : DisposableEffectResult {

    override fun dispose() {
        Log.d("Sender", "SenderProgressScreen: Disposable Effect called")
    }
}
