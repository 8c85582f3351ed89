/*
 * The AI chatbot sheet: the conversation with each reply's search queries and citations, a loading
 * indicator, an input that sends non-blank text, the read-aloud switch and per-reply speak and
 * stop buttons.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.example.model.ChatMessage
import com.example.model.IndianLanguage

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AiChatbotSheet(
    messages: List<ChatMessage>,
    isLoading: Boolean,
    isTtsEnabled: Boolean,
    selectedLanguage: IndianLanguage,
    onSendMessage: (String) -> Unit,
    onToggleTts: (Boolean) -> Unit,
    onSpeakText: (String) -> Unit,
    onStopSpeech: () -> Unit,
    onDismiss: () -> Unit
) {
    var input by remember { mutableStateOf("") }
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("AI Advisor (${selectedLanguage.nativeName})", Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
                Text("Read aloud")
                Switch(isTtsEnabled, onToggleTts, Modifier.padding(start = 6.dp).testTag("tts_switch"))
                IconButton(onClick = onStopSpeech) { Icon(Icons.Default.Stop, "Stop speech") }
            }
            LazyColumn(Modifier.heightIn(max = 420.dp).testTag("chat_list"), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                items(messages, key = { it.id }) { message ->
                    Card(
                        Modifier.fillMaxWidth().padding(start = if (message.isUser) 40.dp else 0.dp, end = if (message.isUser) 0.dp else 40.dp),
                        colors = CardDefaults.cardColors(containerColor = if (message.isUser) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant)
                    ) {
                        Column(Modifier.padding(10.dp)) {
                            Text(message.text)
                            message.searchQueries.forEach { Text("Searched: $it", style = MaterialTheme.typography.bodySmall) }
                            message.citations.forEach { Text("• ${it.title} (${it.url})", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.primary) }
                            if (!message.isUser) {
                                IconButton(onClick = { onSpeakText(message.text) }) { Icon(Icons.AutoMirrored.Filled.VolumeUp, "Speak reply") }
                            }
                        }
                    }
                }
            }
            if (isLoading) LinearProgressIndicator(Modifier.fillMaxWidth())
            Row(Modifier.padding(bottom = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(input, { input = it }, Modifier.weight(1f).testTag("chat_input"), placeholder = { Text("Ask about your budget, prices…") })
                IconButton(onClick = {
                    if (input.isNotBlank()) { onSendMessage(input.trim()); input = "" }
                }, enabled = !isLoading, modifier = Modifier.testTag("chat_send")) { Icon(Icons.AutoMirrored.Filled.Send, "Send") }
            }
        }
    }
}
