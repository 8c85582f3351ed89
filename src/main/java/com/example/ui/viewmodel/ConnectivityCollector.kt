/*
 * Mirrors each connectivity emission into the view model's sync state and starts a cloud sync when
 * going from offline to online with auto-sync enabled.
 */
package com.example.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectivityCollector(private val viewModel: ExpenseViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val isOnline = value
        // Read before the write below, because the write replaces isOnline and would hide the
        // transition.
        val wasOffline = !viewModel._syncState.value.isOnline
        viewModel._syncState.value = viewModel._syncState.value.copy(
            isOnline = isOnline
        )
        if (isOnline && wasOffline) {
            if (viewModel._syncState.value.autoSyncEnabled) {
                viewModel.triggerCloudSync()
            }
        }
    }
}
