/*
 * Immutable holder of sync status, settings and logs; updates need a new instance.
 */
package com.example.ui.viewmodel

import com.example.model.SyncLog

data class SyncState(
    val isSyncing: Boolean = false,
    val lastSyncTimestamp: Long = System.currentTimeMillis() - 1000 * 60 * 42, // 42 minutes ago
    val cloudDeviceId: String = "IND-ENC-9872",
    val encryptionKeyStatus: String = "AES-256-GCM Verified",
    val autoSyncEnabled: Boolean = true,
    val logs: List<SyncLog> = emptyList(),
    val isOnline: Boolean = true,
    val unsyncedCount: Int = 0
)
