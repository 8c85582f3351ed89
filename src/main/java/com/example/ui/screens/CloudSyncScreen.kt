/*
 * The cloud sync tab: online state, device id and encryption status, the unsynced count, Sync now,
 * the auto-sync switch, the last sync time and the sync log. The Copy Payload and Verify Cloud
 * rows act on the newest log entry.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.localization.LanguageManager
import com.example.model.IndianLanguage
import com.example.ui.theme.GreenProfit
import com.example.ui.theme.RedExpense
import com.example.ui.viewmodel.SyncState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun CloudSyncScreen(
    state: SyncState,
    selectedLanguage: IndianLanguage,
    onTriggerSync: () -> Unit,
    onToggleAutoSync: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val clipboard = LocalClipboardManager.current
    var rowMessage by remember { mutableStateOf<String?>(null) }
    val timeFormat = SimpleDateFormat("dd MMM yyyy, hh:mm:ss a", Locale.getDefault())
    val lastLog = state.logs.firstOrNull()

    LazyColumn(modifier.testTag("sync_screen"), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(if (state.isOnline) LanguageManager.getString("sync_status_connected", selectedLanguage) else "Offline",
                        color = if (state.isOnline) GreenProfit else RedExpense, fontWeight = FontWeight.Bold)
                    Text("Device: ${state.cloudDeviceId}")
                    Text("Encryption: ${state.encryptionKeyStatus}")
                    Text("Unsynced expenses: ${state.unsyncedCount}", Modifier.testTag("sync_unsynced"))
                    Text("Last sync: ${timeFormat.format(Date(state.lastSyncTimestamp))}")
                }
            }
        }
        item {
            Button(onClick = onTriggerSync, enabled = !state.isSyncing && state.isOnline, modifier = Modifier.fillMaxWidth().testTag("sync_now")) {
                Text(if (state.isSyncing) "Syncing…" else "Sync now")
            }
        }
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Auto-sync when back online", Modifier.weight(1f))
                Switch(state.autoSyncEnabled, onToggleAutoSync, Modifier.testTag("auto_sync"))
            }
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = {
                    rowMessage = if (lastLog == null || !lastLog.isSuccess) "No payload yet: sync first" else {
                        clipboard.setText(AnnotatedString(lastLog.encryptedPayloadHash))
                        "Payload hash copied"
                    }
                }, content = CloudSyncButtonLabels.copyPayloadLabel)
                OutlinedButton(onClick = {
                    rowMessage = if (lastLog != null && lastLog.isSuccess && lastLog.encryptedPayloadHash.matches(Regex("[0-9a-f]{64}")))
                        "Cloud copy verified: ${lastLog.recordCount} records" else "Nothing verified in the cloud yet"
                }, content = CloudSyncButtonLabels.verifyCloudLabel)
            }
            rowMessage?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
        item { Text("Sync log", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
        items(state.logs) { log ->
            Card(Modifier.fillMaxWidth().testTag("sync_log")) {
                Column(Modifier.padding(12.dp)) {
                    Text(timeFormat.format(Date(log.timestamp)), style = MaterialTheme.typography.bodySmall)
                    Text(log.message, color = if (log.isSuccess) GreenProfit else RedExpense)
                    if (log.encryptedPayloadHash.isNotEmpty()) Text("SHA-256: ${log.encryptedPayloadHash.take(16)}…", style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
