/*
 * A no-argument callback that asks the held ReceiverViewModel to fetch devices each time it is
 * invoked.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import com.example.fuzoncomposesmartswitch.presentation.viewmodel.ReceiverViewModel

internal class ReceiverFetchDevicesAction(
    private val viewModel: ReceiverViewModel
) : () -> Unit {
    override fun invoke(): Unit = viewModel.fetchDevices()
}
