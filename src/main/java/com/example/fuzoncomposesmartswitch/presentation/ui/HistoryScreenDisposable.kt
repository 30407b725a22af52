/*
 * As a Compose DisposableEffectResult, this only writes a debug log line tagged "Sender" when the
 * effect is disposed.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import android.util.Log

import androidx.compose.runtime.DisposableEffectResult

internal class HistoryScreenDisposable : DisposableEffectResult {
    override fun dispose() {
        Log.d("Sender", "HistoryScreen: Disposable Effect called")
    }
}
