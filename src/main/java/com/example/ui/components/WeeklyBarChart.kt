/*
 * Shows a card with a bar chart of spending over the last seven calendar days. calculateLast7Days
 * groups the expenses by local calendar day, from six days ago through today, and sums each day.
 * WeeklyBarChart scales those totals against the largest one and draws the bars on a Canvas. A row
 * of weekday labels and amounts sits below the bars, and today's bar and label use the primary
 * colour. The title follows the given language.
 */
package com.example.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.ExpenseEntity
import com.example.model.IndianLanguage
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Composable
fun WeeklyBarChart(
    expenses: List<ExpenseEntity>,
    currentLanguage: IndianLanguage,
    modifier: Modifier = Modifier
) {
    val daysList = calculateLast7Days(expenses)
    /**
     * The scale never drops below 500. If the largest day is 320, the scale stays 500 and no bar
     * reaches full height. If the largest day is 1200, the scale is 1200. The 500 fallback applies
     * only to an empty list, and calculateLast7Days never returns one.
     */
    val maxSpending = daysList.maxOfOrNull { it.amount }?.coerceAtLeast(500.0) ?: 500.0

    val barColor = MaterialTheme.colorScheme.primaryContainer
    val activeBarColor = MaterialTheme.colorScheme.primary

    Card(
        modifier = modifier.fillMaxWidth().testTag("weekly_bar_chart"),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(modifier = Modifier.padding(18.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Languages without a case here get the English title.
                val title = when(currentLanguage) {
                    IndianLanguage.BHOJPURI -> "हफ्ता के खरचा ट्रेंड"
                    IndianLanguage.MAITHILI -> "सप्ताहिक खर्चक प्रवाह"
                    IndianLanguage.MAGAHI -> "ई हफ्ता के खर्चा"
                    IndianLanguage.HINDI -> "साप्ताहिक खर्च रुझान"
                    else -> "Weekly Spending Trend"
                }
                
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                )
                
                Text(
                    text = "Last 7 Days",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            
            Spacer(modifier = Modifier.height(18.dp))
            
            // Bar Chart Canvas
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(140.dp)
            ) {
                val chartWidth = size.width
                val chartHeight = size.height
                // Each of the seven slots is chartWidth/7 wide, and a bar takes half of its slot
                // but never less than 18px. With a 700px canvas, each slot is 100px and each bar
                // is 50px.
                val barWidth = (chartWidth / (daysList.size * 2)).coerceAtLeast(18f)
                val spacing = chartWidth / daysList.size
                
                daysList.forEachIndexed { index, spending ->
                    // 20px of headroom is kept above the tallest bar
                    val barHeight = (spending.amount / maxSpending * (chartHeight - 20f)).toFloat().coerceAtLeast(6f)
                    // This centres the bar in its slot. With 100px slots and 50px bars, index 2
                    // starts at 200 + 25 = 225.
                    val xOffset = (spacing * index) + (spacing - barWidth) / 2f
                    // Canvas y grows downward, so placing the top at height minus barHeight makes
                    // bars rise from the bottom edge.
                    val yOffset = chartHeight - barHeight
                    
                    drawRoundRect(
                        color = if (spending.isToday) activeBarColor else barColor,
                        topLeft = Offset(xOffset, yOffset),
                        size = Size(barWidth, barHeight),
                        cornerRadius = CornerRadius(8f, 8f)
                    )
                }
            }
            
            Spacer(modifier = Modifier.height(10.dp))
            
            // Weekdays row labels
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // Labels follow the same oldest-first order as the bars, one column per day.
                daysList.forEach { spending ->
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = spending.dayName,
                            style = MaterialTheme.typography.labelSmall.copy(
                                color = if (spending.isToday) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                                fontWeight = if (spending.isToday) FontWeight.Bold else FontWeight.Normal
                            )
                        )
                        
                        // Days with a zero total show only the weekday. Amounts are truncated
                        // rather than rounded, so 149.99 shows as ₹149.
                        if (spending.amount > 0.0) {
                            Text(
                                text = "₹${spending.amount.toInt()}",
                                style = MaterialTheme.typography.labelSmall.copy(
                                    color = if (spending.isToday) MaterialTheme.colorScheme.primary else Color.Gray,
                                    fontSize = 9.sp
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The loop runs with i from 6 down to 0 and appends, so the result always holds exactly seven
 * entries with today last.
 */
private fun calculateLast7Days(expenses: List<ExpenseEntity>): List<DaySpending> {
    val resultList = mutableListOf<DaySpending>()
    val todayCal = Calendar.getInstance()
    val todayDayOfYear = todayCal.get(Calendar.DAY_OF_YEAR)
    
    for (i in 6 downTo 0) {
        val targetCal = Calendar.getInstance()
        // Calendar.add crosses month and year boundaries, so six days before 2 January lands in
        // late December of the prior year. That is why the filter matches year as well as day of
        // year.
        targetCal.add(Calendar.DAY_OF_YEAR, -i)
        val targetDayOfYear = targetCal.get(Calendar.DAY_OF_YEAR)
        val targetYear = targetCal.get(Calendar.YEAR)
        
        val dayExpenses = expenses.filter { entity ->
            val eCal = Calendar.getInstance()
            eCal.timeInMillis = entity.dateMillis
            eCal.get(Calendar.DAY_OF_YEAR) == targetDayOfYear && eCal.get(Calendar.YEAR) == targetYear
        }
        
        // sumOf returns 0.0 when a day has no matching expenses.
        val totalDayAmount = dayExpenses.sumOf { it.amount }
        
        // "EEE" gives the short weekday name in the default locale, such as "Mon" in English.
        val sdf = SimpleDateFormat("EEE", Locale.getDefault())
        val dayName = sdf.format(targetCal.time)
        
        resultList.add(
            DaySpending(
                dayName = dayName,
                amount = totalDayAmount,
                isToday = (targetDayOfYear == todayDayOfYear)
            )
        )
    }
    
    return resultList
}
