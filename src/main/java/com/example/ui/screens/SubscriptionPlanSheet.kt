/*
 * The subscription sheet: every SubscriptionTier with its price, expense limit, free period and
 * features, the current one marked and a button that selects a tier. Selecting only records it.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.model.IndianLanguage
import com.example.model.SubscriptionTier

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionPlanSheet(
    currentSubscription: SubscriptionTier,
    selectedLanguage: IndianLanguage,
    onSelectPro: (SubscriptionTier) -> Unit,
    onDismiss: () -> Unit
) {
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        LazyColumn(Modifier.padding(horizontal = 16.dp).testTag("plan_list"), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item {
                Text(SubscriptionTier.DRAFT_NOTICE, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.error)
                Text(SubscriptionTier.COMPANY_NAME, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            }
            items(SubscriptionTier.entries) { tier ->
                val current = tier == currentSubscription
                Card(Modifier.fillMaxWidth(), border = if (current) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null) {
                    Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                        Text(tier.displayName + if (tier.isPopular) " • Popular" else "", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                        Text(tier.priceFormatted, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold)
                        Text(tier.customerExpenseLimitText)
                        Text("Free: ${tier.freePeriodText}")
                        tier.features.forEach { Text("• $it", style = MaterialTheme.typography.bodySmall) }
                        Button(onClick = { onSelectPro(tier) }, enabled = !current, modifier = Modifier.padding(top = 6.dp).testTag("select_${tier.id}")) {
                            Text(if (current) "Current plan" else "Choose ${tier.displayName}")
                        }
                    }
                }
            }
            item { Text("", Modifier.padding(bottom = 16.dp)) }
        }
    }
}
