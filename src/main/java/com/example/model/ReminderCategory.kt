/*
 * Defines the reminder kinds, each pairing a readable label with an icon name string, and adds no
 * behaviour of its own.
 */
package com.example.model

enum class ReminderCategory(val displayName: String, val iconName: String) {
    DAILY_LOGGING("Daily Expense Log", "edit_calendar"),
    BILLS("Bills & Utilities", "receipt_long"),
    BUDGET_REVIEW("Budget Review", "analytics"),
    BUSINESS_DUES("Business & Lending", "handshake"),
    CUSTOM("Custom Task", "alarm")
}
