/*
 * Behaves exactly like the cancel dialog action: invoking this callback only asks the sender
 * progress view model to show its cancel dialog.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import com.example.fuzoncomposesmartswitch.presentation.viewmodel.SenderProgressViewModel

private class CancelDialogFallbackAction(
    private val viewModel: SenderProgressViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.showCancelDialog()
    }
}
