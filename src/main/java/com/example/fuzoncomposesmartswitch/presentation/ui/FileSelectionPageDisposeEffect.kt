/*
 * Dispose result with an empty dispose, so leaving composition does nothing.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import androidx.compose.runtime.DisposableEffectResult

class FileSelectionPageDisposeEffect : DisposableEffectResult {
    override fun dispose() {
    }
}
