/*
 * Lists how often a reminder repeats, with labels in English and Devanagari.
 */
package com.example.model

enum class ReminderFrequency(val displayName: String) {
    DAILY("Daily (दैनिक)"),
    WEEKLY("Weekly (साप्ताहिक)"),
    MONTHLY("Monthly (मासिक)"),
    ONCE("Once (एक बार)")
}
