/*
 * The voice tab: speak (the system speech recogniser in the selected language) or type a phrase,
 * hand it to onProcessVoice, then show the parsed expense with Save and Discard.
 */
package com.example.ui.screens

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.localization.LanguageManager
import com.example.model.IndianLanguage
import com.example.ui.viewmodel.VoiceState

@Composable
fun VoiceEntryScreen(
    state: VoiceState,
    selectedLanguage: IndianLanguage,
    onProcessVoice: (String) -> Unit,
    onSaveToLedger: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    var typed by remember { mutableStateOf("") }
    var message by remember { mutableStateOf<String?>(null) }
    val recognizer = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val spoken = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
        if (result.resultCode == Activity.RESULT_OK && !spoken.isNullOrBlank()) onProcessVoice(spoken)
    }

    Column(modifier.verticalScroll(rememberScrollState()).padding(16.dp).testTag("voice_screen"), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(LanguageManager.getString("voice_instruction_title", selectedLanguage), style = MaterialTheme.typography.titleMedium)
        Text(LanguageManager.getString("voice_sample_bhojpuri", selectedLanguage), style = MaterialTheme.typography.bodyMedium)
        FilledIconButton(onClick = {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, "${selectedLanguage.code}-IN")
            try {
                recognizer.launch(intent)
            } catch (e: ActivityNotFoundException) {
                message = "Speech recognition is not available on this device; type the phrase instead"
            }
        }) { Icon(Icons.Default.Mic, "Speak") }
        OutlinedTextField(typed, { typed = it }, Modifier.fillMaxWidth().testTag("voice_text"), label = { Text("Or type: chai 20 rupees cash") })
        Button(onClick = { if (typed.isNotBlank()) onProcessVoice(typed.trim()) }, enabled = typed.isNotBlank() && !state.isProcessing,
            modifier = Modifier.testTag("process_voice")) { Text("Process") }
        message?.let { Text(it) }
        if (state.isProcessing) CircularProgressIndicator()
        state.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        state.parsedResult?.let { parsed ->
            Card(Modifier.fillMaxWidth().testTag("voice_result")) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    if (state.spokenText.isNotBlank()) Text("\u201C${state.spokenText}\u201D", style = MaterialTheme.typography.bodySmall)
                    Text(parsed.title, fontWeight = FontWeight.Bold)
                    Text(LanguageManager.formatCurrency(parsed.amount), style = MaterialTheme.typography.headlineSmall)
                    Text(LanguageManager.getCategoryName(parsed.category, selectedLanguage))
                    Text(LanguageManager.getPaymentModeName(parsed.paymentMode, selectedLanguage))
                    Text("Confidence: ${parsed.parsedConfidence}", style = MaterialTheme.typography.bodySmall)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Button(onClick = onSaveToLedger, modifier = Modifier.testTag("save_voice")) { Text("Save") }
                        OutlinedButton(onClick = onDismiss) { Text("Discard") }
                    }
                }
            }
        }
    }
}
