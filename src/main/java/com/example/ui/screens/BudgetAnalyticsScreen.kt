/*
 * The analytics tab: the monthly budget with an edit field, spent and remaining with the share
 * used and the regional advice for it, this month's spending by category, the last 7 days' chart
 * and the recurring expenses' monthly total.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.example.data.ExpenseEntity
import com.example.data.RecurringExpenseEntity
import com.example.localization.LanguageManager
import com.example.model.CategoryItem
import com.example.model.IndianLanguage
import com.example.ui.components.WeeklyBarChart
import com.example.ui.viewmodel.startOfToday
import java.util.Calendar

@Composable
fun BudgetAnalyticsScreen(
    expenses: List<ExpenseEntity>,
    categories: List<CategoryItem>,
    recurringExpenses: List<RecurringExpenseEntity>,
    monthlyBudget: Double,
    monthTotal: Double,
    selectedLanguage: IndianLanguage,
    onUpdateMonthlyBudget: (Double) -> Unit,
    onOpenManageRecurring: () -> Unit,
    modifier: Modifier = Modifier
) {
    var budgetText by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    val percentage = if (monthlyBudget > 0) (monthTotal / monthlyBudget * 100).toInt() else 0
    val monthStart = startOfToday().apply { set(Calendar.DAY_OF_MONTH, 1) }.timeInMillis
    val byCategory = expenses.filter { it.dateMillis >= monthStart }.groupBy { it.category }
        .mapValues { (_, list) -> list.sumOf { it.amount } }.entries.sortedByDescending { it.value }
    val recurringMonthly = recurringExpenses.filter { it.isActive }.sumOf {
        when (it.frequency) {
            "DAILY" -> it.amount * 30
            "WEEKLY" -> it.amount * 52 / 12
            "YEARLY" -> it.amount / 12
            else -> it.amount
        }
    }

    LazyColumn(modifier.testTag("analytics_screen"), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("${LanguageManager.getString("monthly_budget", selectedLanguage)}: ${LanguageManager.formatCurrency(monthlyBudget)}",
                        style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        OutlinedTextField(budgetText, { budgetText = it }, Modifier.weight(1f).testTag("budget_input"), label = { Text("New budget (₹)") },
                            singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
                        Spacer(Modifier.width(8.dp))
                        Button(onClick = {
                            val amount = budgetText.trim().toDoubleOrNull()
                            if (amount == null || amount <= 0) {
                                error = "Please enter a budget above zero"
                            } else {
                                error = null; budgetText = ""
                                onUpdateMonthlyBudget(amount)
                            }
                        }, modifier = Modifier.testTag("set_budget")) { Text("Set") }
                    }
                    error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    Text("${LanguageManager.getString("budget_spent", selectedLanguage)}: ${LanguageManager.formatCurrency(monthTotal)} ($percentage%)")
                    Text("${LanguageManager.getString("budget_remaining", selectedLanguage)}: ${LanguageManager.formatCurrency(monthlyBudget - monthTotal)}",
                        Modifier.testTag("budget_remaining"))
                    LinearProgressIndicator(progress = { (percentage / 100f).coerceIn(0f, 1f) }, modifier = Modifier.fillMaxWidth())
                    Text(LanguageManager.getRegionalBudgetAdvice(percentage, selectedLanguage), Modifier.testTag("budget_advice"))
                }
            }
        }
        item { Text("Spending by category", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
        items(byCategory, key = { it.key }) { (categoryId, amount) ->
            val look = categoryLook(categoryId, categories, selectedLanguage)
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(look.icon, null, Modifier.size(18.dp), tint = look.color)
                    Spacer(Modifier.width(6.dp))
                    Text(look.name, Modifier.weight(1f))
                    Text(LanguageManager.formatCurrency(amount), fontWeight = FontWeight.SemiBold)
                }
                LinearProgressIndicator(progress = { if (monthTotal > 0) (amount / monthTotal).toFloat() else 0f },
                    modifier = Modifier.fillMaxWidth(), color = look.color)
            }
        }
        item { WeeklyBarChart(expenses, selectedLanguage) }
        item {
            Card(Modifier.fillMaxWidth()) {
                Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("Recurring per month: ${LanguageManager.formatCurrency(recurringMonthly)}", Modifier.weight(1f))
                    OutlinedButton(onClick = onOpenManageRecurring) { Text("Manage") }
                }
            }
        }
    }
}
