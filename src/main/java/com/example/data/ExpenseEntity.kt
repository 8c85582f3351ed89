/*
 * Describes one stored expense: its amount, category, payment mode, timestamps, an optional
 * receipt link and a sync flag.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room generate the key on insert.
 */
@Entity(tableName = "expenses")
data class ExpenseEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val title: String,
    val amount: Double,
    val category: String,
    val paymentMode: String = "upi",
    val dateMillis: Long = System.currentTimeMillis(),
    val notes: String = "",
    val receiptUri: String? = null,
    val isSynced: Boolean = false,
    val createdAt: Long = System.currentTimeMillis()
)
