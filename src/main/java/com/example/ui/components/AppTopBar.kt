/*
 * The app's top bar: the title in the selected language and one button each for the language
 * sheet, cloud sync (a spinner while a sync runs), the AI chatbot, calendar reminders and the
 * subscription plans. Every button only calls its callback.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.CloudSync
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.example.localization.LanguageManager
import com.example.model.IndianLanguage

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTopBar(
    selectedLanguage: IndianLanguage,
    isSyncing: Boolean,
    onLanguageClick: () -> Unit,
    onSyncClick: () -> Unit,
    onChatbotClick: () -> Unit,
    onCalendarClick: () -> Unit,
    onSubscriptionClick: () -> Unit
) {
    TopAppBar(
        title = {
            Text(
                LanguageManager.getString("app_title", selectedLanguage),
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primary,
            titleContentColor = MaterialTheme.colorScheme.onPrimary,
            actionIconContentColor = MaterialTheme.colorScheme.onPrimary
        ),
        actions = {
            IconButton(onClick = onLanguageClick) { Icon(Icons.Default.Translate, "Language") }
            IconButton(onClick = onSyncClick) {
                if (isSyncing) {
                    CircularProgressIndicator(Modifier.size(20.dp), MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
                } else {
                    Icon(Icons.Default.CloudSync, "Cloud Sync")
                }
            }
            IconButton(onClick = onChatbotClick) { Icon(Icons.Default.SmartToy, "AI Chatbot") }
            IconButton(onClick = onCalendarClick) { Icon(Icons.Default.CalendarMonth, "Calendar Reminders") }
            IconButton(onClick = onSubscriptionClick) { Icon(Icons.Default.WorkspacePremium, "Subscription") }
        }
    )
}
