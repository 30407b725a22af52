/*
 * Captures the layout's current constraint state as a raw set and either seeds the start and end
 * states with it or, once both exist, queues it on a channel.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ConstraintSetSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        val rawSet = RawConstraintSet(scope.containerObject.clone())
        // The channel is used only when both states already hold a set; trySend does not suspend,
        // so a full or closed channel drops this set.
        if (start.value != null && end.value != null) {
            channel.trySend(rawSet)
            return
        }
        start.value = rawSet
        // On the first capture both states get the same set, so start and end begin equal.
        end.value = start.value
    }
}
