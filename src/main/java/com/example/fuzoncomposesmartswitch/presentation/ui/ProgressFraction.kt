/*
 * Reads the current sender progress state and turns its progress value into a fraction by dividing
 * by 100, so progress 45 gives 0.45.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import androidx.compose.runtime.State
import com.example.fuzoncomposesmartswitch.data.SenderProgressState

private class ProgressFraction(
    private val stateDelegate: State<SenderProgressState>
) : () -> Float {

    override fun invoke(): Float {
        val state: SenderProgressState = stateDelegate.value
        return state.progress.toFloat() / 100f
    }
}
