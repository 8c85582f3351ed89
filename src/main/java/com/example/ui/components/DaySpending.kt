/*
 * Holds one day's spending total and whether that day is today.
 */
package com.example.ui.components

data class DaySpending(val dayName: String, val amount: Double, val isToday: Boolean)
