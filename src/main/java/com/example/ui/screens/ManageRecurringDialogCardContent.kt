/*
 * Draws the body of one recurring-expense card as two rows. The top row holds the title, a badge
 * and the next due date on the left, with the formatted amount on the right. The bottom row holds
 * an active/paused label with a switch, plus log and delete actions. It keeps no state of its own:
 * it renders what it is given, and every user action is passed to the caller's callbacks.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.data.RecurringExpenseEntity
import com.example.localization.LanguageManager
import com.example.ui.theme.GreenProfit

/**
 * Card body for one recurring expense: title, next due date, amount, active switch and actions.
 */
@Composable
internal fun ColumnScope.ManageRecurringDialogCardContent(
    item: RecurringExpenseEntity,
    dueDateStr: String,
    onToggleActive: (RecurringExpenseEntity) -> Unit,
    onLogNow: (RecurringExpenseEntity) -> Unit,
    onDeleteRecurring: (Long) -> Unit,
) {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = item.title,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                )
                Row(
                    modifier = Modifier.padding(top = 2.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Surface(
                        shape = RoundedCornerShape(4.dp),
                        color = MaterialTheme.colorScheme.primaryContainer,
                    ) {
                        // The whole entity is passed in, so whatever the badge shows comes from
                        // the item and not from the other parameters.
                        RecurringFrequencyBadge(item = item)
                    }
                    Spacer(Modifier.width(6.dp))
                    // The due date is shown exactly as the caller formatted it; no parsing or
                    // formatting happens here.
                    Text(
                        text = "Next: $dueDateStr",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                // The amount column has no weight, so it keeps its natural width, and its text is
                // aligned to the end.
                Text(
                    text = LanguageManager.formatCurrency(item.amount),
                    style = MaterialTheme.typography.titleLarge.copy(
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.ExtraBold,
                    ),
                )
            }
        }

        // Spacer separating the summary row from the row of controls below it.
        Spacer(Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // Both the label text and its color depend on item.isActive. Active shows a fixed
                // color and paused shows gray, and each label carries English and Hindi text.
                Text(
                    text = if (item.isActive) "Active (सक्रिय)"
                    else "Paused (रोका हुआ)",
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = if (item.isActive) GreenProfit
                        else Color.Gray,
                        fontWeight = FontWeight.SemiBold,
                    ),
                )
                Spacer(Modifier.width(8.dp))
                // The Switch is driven only by item.isActive, and the new checked value is
                // ignored. Flipping it just hands the item to onToggleActive, and the switch moves
                // only when the caller recomposes with an updated entity.
                Switch(
                    checked = item.isActive, onCheckedChange = { onToggleActive(item) },
                )
            }
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                OutlinedButton(
                    onClick = { onLogNow(item) },
                    modifier = Modifier.height(36.dp),
                    shape = RoundedCornerShape(8.dp),
                ) { LogNowLabel() }
                IconButton(
                    onClick = { onDeleteRecurring(item.id) },
                ) { DeleteRecurringIcon() }
            }
        }
    }
}
