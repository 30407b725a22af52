/*
 * Adapts the sender progress view model into a no-argument callback whose invocation asks it to
 * show the cancel dialog.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import com.example.fuzoncomposesmartswitch.presentation.viewmodel.SenderProgressViewModel

private class CancelDialogAction(
    private val viewModel: SenderProgressViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.showCancelDialog()
    }
}
