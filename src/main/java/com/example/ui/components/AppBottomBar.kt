/*
 * Renders a five-item bottom bar whose selection is driven entirely by the caller. selectedTabIndex
 * picks the highlighted item, and each tap reports a fixed index from 0 to 4 through
 * onTabSelected, so the caller must store that index and pass it back. Every label is looked up
 * through LanguageManager with a string key and selectedLanguage, so a language change shows on the
 * next recomposition. A selectedTabIndex outside 0 to 4 leaves no item selected.
 */
package com.example.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.localization.LanguageManager
import com.example.model.IndianLanguage

/**
 * AppBottomBar
 * Native Material 3 bottom navigation bar with a pill-shaped indicator.
 */
@Composable
fun AppBottomBar(
    selectedTabIndex: Int,
    selectedLanguage: IndianLanguage,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The "app_bottom_bar" test tag is appended to the caller's modifier, so any modifiers the
    // caller passes still apply.
    NavigationBar(
        modifier = modifier.testTag("app_bottom_bar"),
        containerColor = MaterialTheme.colorScheme.surface,
        tonalElevation = 6.dp
    ) {
        // This is index 0, with test tag "tab_home" and label key "tab_expenses". Both the
        // selected state and the bold weight come from selectedTabIndex == 0, so with selectedTabIndex 0 this
        // label is bold and the others stay normal. The icon slot is empty, so only the label is
        // drawn, on one ellipsized line at 11sp.
        NavigationBarItem(
            selected = selectedTabIndex == 0,
            onClick = { onTabSelected(0) },
            icon = { },
            modifier = Modifier.testTag("tab_home"),
            label = {
                Text(
                    text = LanguageManager.getString("tab_expenses", selectedLanguage),
                    fontSize = 11.sp,
                    fontWeight = if (selectedTabIndex == 0) FontWeight.Bold else FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        )

        // This is index 1, tagged "tab_scan", with the same selection and bold rule as the first
        // item.
        NavigationBarItem(
            selected = selectedTabIndex == 1,
            onClick = { onTabSelected(1) },
            icon = { },
            modifier = Modifier.testTag("tab_scan"),
            label = {
                Text(
                    text = LanguageManager.getString("tab_scan", selectedLanguage),
                    fontSize = 11.sp,
                    fontWeight = if (selectedTabIndex == 1) FontWeight.Bold else FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        )

        // This is index 2, using "tab_voice" for both its string key and its test tag.
        NavigationBarItem(
            selected = selectedTabIndex == 2,
            onClick = { onTabSelected(2) },
            icon = { },
            modifier = Modifier.testTag("tab_voice"),
            label = {
                Text(
                    text = LanguageManager.getString("tab_voice", selectedLanguage),
                    fontSize = 11.sp,
                    fontWeight = if (selectedTabIndex == 2) FontWeight.Bold else FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        )

        // This is index 3. Its test tag is "tab_budget" while its label key is "tab_analytics", so
        // tests and strings refer to this tab by different names.
        NavigationBarItem(
            selected = selectedTabIndex == 3,
            onClick = { onTabSelected(3) },
            icon = { },
            modifier = Modifier.testTag("tab_budget"),
            label = {
                Text(
                    text = LanguageManager.getString("tab_analytics", selectedLanguage),
                    fontSize = 11.sp,
                    fontWeight = if (selectedTabIndex == 3) FontWeight.Bold else FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        )

        // This is index 4, the last item. The order of these calls fixes both each item's position
        // on screen and the index sent to onTabSelected.
        NavigationBarItem(
            selected = selectedTabIndex == 4,
            onClick = { onTabSelected(4) },
            icon = { },
            modifier = Modifier.testTag("tab_sync"),
            label = {
                Text(
                    text = LanguageManager.getString("tab_sync", selectedLanguage),
                    fontSize = 11.sp,
                    fontWeight = if (selectedTabIndex == 4) FontWeight.Bold else FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        )
    }
}
