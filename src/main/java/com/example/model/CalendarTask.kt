/*
 * Describes a scheduled reminder task by time of day, frequency and category, and shows that time
 * on a 12-hour clock.
 */
package com.example.model

data class CalendarTask(
    val id: String,
    val title: String,
    val description: String,
    val hour: Int,
    val minute: Int,
    val frequency: ReminderFrequency = ReminderFrequency.DAILY,
    val category: ReminderCategory = ReminderCategory.DAILY_LOGGING,
    val isEnabled: Boolean = true,
    val isSyncedToGoogleCalendar: Boolean = false,
    val dayOfMonth: Int = 1,
    val dayOfWeek: Int = 1
) {
    val formattedTime: String
        get() {
            val amPm = if (hour >= 12) "PM" else "AM"
            // Converts the 24-hour clock to a 12-hour one: hour 0 shows as 12 AM, 12 stays 12 PM,
            // and 13 becomes 01 PM.
            val displayHour = when {
                hour == 0 -> 12
                hour > 12 -> hour - 12
                else -> hour
            }
            return String.format("%02d:%02d %s", displayHour, minute, amPm)
        }
}
