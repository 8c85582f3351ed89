/*
 * Holds one recurring expense: title, amount, category, payment mode, frequency and due-date
 * tracking. Defaults mean only title, amount and category must be supplied.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recurring_expenses")
data class RecurringExpenseEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val title: String,
    val amount: Double,
    val categoryId: String,
    val paymentMode: String = "upi",
    val frequency: String = "MONTHLY",
    val dayOfPeriod: Int = 1,
    val nextDueDate: Long = System.currentTimeMillis(),
    val lastLoggedDate: Long? = null,
    val isActive: Boolean = true,
    val notes: String = "",
    val autoLog: Boolean = true
)
