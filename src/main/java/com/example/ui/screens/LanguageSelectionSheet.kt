/*
 * The language sheet: every IndianLanguage under the primary, Bihari and regional section headers,
 * the current one marked. A tap selects the language and closes the sheet.
 */
package com.example.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.model.IndianLanguage

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LanguageSelectionSheet(
    currentLanguage: IndianLanguage,
    onSelectLanguage: (IndianLanguage) -> Unit,
    onDismiss: () -> Unit
) {
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Choose language (भाषा चुनें)", Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
            IconButton(onClick = onDismiss, content = LanguageSelectionSheetParts.closeIcon)
        }
        LazyColumn(Modifier.padding(horizontal = 16.dp).testTag("language_list")) {
            val choose = { language: IndianLanguage -> onSelectLanguage(language); onDismiss() }
            item(content = LanguageSelectionSheetParts.primaryLanguagesHeader)
            languageItems(IndianLanguage.entries.filter { it.isPrimary }, currentLanguage, choose)
            item(content = LanguageSelectionSheetParts.bihariLanguagesHeader)
            languageItems(IndianLanguage.entries.filter { it.isBihari }, currentLanguage, choose)
            item(content = LanguageSelectionSheetParts.otherLanguagesHeader)
            languageItems(IndianLanguage.entries.filter { !it.isPrimary && !it.isBihari }, currentLanguage, choose)
        }
    }
}

private fun LazyListScope.languageItems(languages: List<IndianLanguage>, current: IndianLanguage, onChoose: (IndianLanguage) -> Unit) {
    items(languages) { language ->
        Row(
            Modifier.fillMaxWidth().clickable { onChoose(language) }.padding(vertical = 10.dp).testTag("language_${language.code}"),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                Text(language.nativeName, fontWeight = if (language == current) FontWeight.Bold else FontWeight.Normal)
                Text("${language.englishName} • ${language.regionTag}", style = MaterialTheme.typography.bodySmall)
            }
            if (language.isBihari) {
                Surface(shape = RoundedCornerShape(6.dp), color = Color(0xFFFEF3C7),
                    content = LanguageSelectionSheetParts.bihariBadge)
            }
            if (language == current) Icon(Icons.Default.Check, "Selected", tint = MaterialTheme.colorScheme.primary)
        }
    }
}

/** A bold heading above one group of languages. */
@Composable
fun SectionHeader(title: String) {
    Text(title, Modifier.padding(vertical = 6.dp), style = MaterialTheme.typography.titleSmall,
        fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary)
}
