/*
 * The Home tab: today's and this month's totals against the monthly budget, the online state with
 * the unsynced count, the subscription tier and next reminder, shortcuts to the other jobs,
 * category filter chips and the recent transactions with a delete action each.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.ExpenseEntity
import com.example.data.RecurringExpenseEntity
import com.example.localization.LanguageManager
import com.example.model.CalendarTask
import com.example.model.CategoryItem
import com.example.model.ExpenseCategory
import com.example.model.IndianLanguage
import com.example.model.PaymentMode
import com.example.model.SubscriptionTier
import com.example.ui.theme.GreenProfit
import com.example.ui.theme.RedExpense
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun HomeScreen(
    expenses: List<ExpenseEntity>,
    todayTotal: Double,
    monthTotal: Double,
    monthlyBudget: Double,
    categories: List<CategoryItem>,
    recurringExpenses: List<RecurringExpenseEntity>,
    selectedLanguage: IndianLanguage,
    selectedCategoryFilter: String?,
    isOnline: Boolean,
    unsyncedCount: Int,
    userSubscription: SubscriptionTier,
    calendarTasks: List<CalendarTask>,
    onOpenSubscription: () -> Unit,
    onOpenCalendar: () -> Unit,
    onSelectCategoryFilter: (String?) -> Unit,
    onOpenManageCategories: () -> Unit,
    onOpenManageRecurring: () -> Unit,
    onOpenAddExpense: () -> Unit,
    onNavigateReceipt: () -> Unit,
    onNavigateVoice: () -> Unit,
    onDeleteExpense: (Long) -> Unit,
    modifier: Modifier = Modifier
) {
    val shown = if (selectedCategoryFilter == null) expenses else expenses.filter { it.category == selectedCategoryFilter }
    val nextTask = calendarTasks.filter { it.isEnabled }.minByOrNull { it.hour * 60 + it.minute }
    LazyColumn(modifier.testTag("home_screen"), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp)) {
                    Text(LanguageManager.getString("greeting_today", selectedLanguage), style = MaterialTheme.typography.titleSmall)
                    Text(LanguageManager.formatCurrency(todayTotal), Modifier.testTag("today_total"), style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.padding(4.dp))
                    Text("${LanguageManager.getString("monthly_budget", selectedLanguage)}: ${LanguageManager.formatCurrency(monthlyBudget)}")
                    Text("${LanguageManager.getString("budget_spent", selectedLanguage)}: ${LanguageManager.formatCurrency(monthTotal)}", Modifier.testTag("month_total"))
                    Text("${LanguageManager.getString("budget_remaining", selectedLanguage)}: ${LanguageManager.formatCurrency(monthlyBudget - monthTotal)}",
                        color = if (monthTotal > monthlyBudget) RedExpense else GreenProfit)
                    LinearProgressIndicator(
                        progress = { if (monthlyBudget > 0) (monthTotal / monthlyBudget).toFloat().coerceIn(0f, 1f) else 0f },
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
                    )
                }
            }
        }
        item {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(if (isOnline) "Online • ${LanguageManager.getString("sync_status_connected", selectedLanguage)}" else "Offline",
                        color = if (isOnline) GreenProfit else RedExpense, fontWeight = FontWeight.SemiBold)
                    Text("Unsynced: $unsyncedCount", Modifier.testTag("unsynced_count"))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Plan: ${userSubscription.displayName} (${userSubscription.priceFormatted})", Modifier.weight(1f).testTag("home_plan"))
                        TextButton(onClick = onOpenSubscription) { Text("Plans") }
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(nextTask?.let { "Next reminder: ${it.title} at ${it.formattedTime}" } ?: "No reminders set", Modifier.weight(1f))
                        TextButton(onClick = onOpenCalendar) { Text("Reminders") }
                    }
                }
            }
        }
        item {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                item { AssistChip(onClick = onNavigateReceipt, label = { Text(LanguageManager.getString("tab_scan", selectedLanguage)) }) }
                item { AssistChip(onClick = onNavigateVoice, label = { Text(LanguageManager.getString("tab_voice", selectedLanguage)) }) }
                item { AssistChip(onClick = onOpenManageCategories, label = { Text("Categories") }) }
                item { AssistChip(onClick = onOpenManageRecurring, label = { Text("Recurring (${recurringExpenses.size})") }) }
            }
        }
        item {
            Button(onClick = onOpenAddExpense, modifier = Modifier.fillMaxWidth().testTag("add_expense_button")) {
                Icon(Icons.Default.Add, null)
                Spacer(Modifier.width(6.dp))
                Text(LanguageManager.getString("btn_add_expense", selectedLanguage))
            }
        }
        item {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                item {
                    FilterChip(selected = selectedCategoryFilter == null, onClick = { onSelectCategoryFilter(null) },
                        label = { Text("All") }, modifier = Modifier.testTag("filter_all"))
                }
                items(categories, key = { it.id }) { category ->
                    FilterChip(
                        selected = selectedCategoryFilter == category.id,
                        onClick = { onSelectCategoryFilter(category.id) },
                        label = { Text(LanguageManager.getCategoryDisplayName(category.id, category.name, selectedLanguage)) },
                        leadingIcon = { Icon(category.icon, null, Modifier.size(16.dp), tint = category.color) },
                        modifier = Modifier.testTag("filter_${category.id}")
                    )
                }
            }
        }
        item { Text(LanguageManager.getString("recent_transactions", selectedLanguage), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
        items(shown, key = { it.id }) { expense ->
            ExpenseRow(expense, categories, selectedLanguage, onDeleteExpense)
        }
    }
}

/** A stored category id shown as its name, icon and colour; unknown ids show as "other". */
internal data class CategoryLook(val name: String, val icon: ImageVector, val color: Color)

internal fun categoryLook(categoryId: String, categories: List<CategoryItem>, language: IndianLanguage): CategoryLook {
    val item = categories.find { it.id == categoryId }
    return if (item != null) {
        CategoryLook(LanguageManager.getCategoryDisplayName(item.id, item.name, language), item.icon, item.color)
    } else {
        val fallback = ExpenseCategory.fromId(categoryId)
        CategoryLook(LanguageManager.getCategoryDisplayName(categoryId, "", language), fallback.icon, fallback.color)
    }
}

@Composable
private fun ExpenseRow(expense: ExpenseEntity, categories: List<CategoryItem>, language: IndianLanguage, onDelete: (Long) -> Unit) {
    val look = categoryLook(expense.category, categories, language)
    Card(Modifier.fillMaxWidth().testTag("expense_${expense.id}")) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(36.dp).background(look.color, CircleShape), contentAlignment = Alignment.Center) {
                Icon(look.icon, look.name, Modifier.size(20.dp), tint = Color.White)
            }
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                Text(expense.title, fontWeight = FontWeight.SemiBold)
                Text("${look.name} • ${LanguageManager.getPaymentModeName(PaymentMode.fromId(expense.paymentMode), language)}",
                    style = MaterialTheme.typography.bodySmall)
                Text(SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(Date(expense.dateMillis)),
                    style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            Text(LanguageManager.formatCurrency(expense.amount), fontWeight = FontWeight.Bold, color = RedExpense)
            IconButton(onClick = { onDelete(expense.id) }, modifier = Modifier.testTag("delete_${expense.id}")) {
                Icon(Icons.Default.Delete, "Delete")
            }
        }
    }
}
