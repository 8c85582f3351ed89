/*
 * Defines a fixed set of expense categories, each tying a lowercase string id to a Material icon
 * and a colour. fromId turns an id string back into an entry by matching case-insensitively. It
 * falls back to OTHER when nothing matches, so a caller always gets a category and never null.
 */
package com.example.model

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsBus
import androidx.compose.material.icons.filled.Fastfood
import androidx.compose.material.icons.filled.MedicalServices
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

enum class ExpenseCategory(
    val id: String,
    val icon: ImageVector,
    val color: Color
) {
    FOOD(
        id = "food",
        icon = Icons.Default.Fastfood,
        color = Color(0xFFF97316) // Orange
    ),
    TRANSPORT(
        id = "transport",
        icon = Icons.Default.DirectionsBus,
        color = Color(0xFF0284C7) // Blue
    ),
    SHOPPING(
        id = "shopping",
        icon = Icons.Default.ShoppingBag,
        color = Color(0xFFEC4899) // Pink
    ),
    BILLS(
        id = "bills",
        icon = Icons.Default.Receipt,
        color = Color(0xFF8B5CF6) // Purple
    ),
    HEALTH(
        id = "health",
        icon = Icons.Default.MedicalServices,
        color = Color(0xFFEF4444) // Red
    ),
    EDUCATION(
        id = "education",
        icon = Icons.Default.School,
        color = Color(0xFF10B981) // Green
    ),
    ENTERTAINMENT(
        id = "entertainment",
        icon = Icons.Default.Movie,
        color = Color(0xFFF59E0B) // Amber
    ),
    /**
     * OTHER is also what fromId returns for unknown ids, so removing or renaming it would break
     * that fallback.
     */
    OTHER(
        id = "other",
        icon = Icons.Default.MoreHoriz,
        color = Color(0xFF64748B) // Slate
    );

    companion object {
        /**
         * Scans all eight entries in declaration order, so the first match wins. For example,
         * "Food" or "FOOD" returns FOOD, while "" or "groceries" returns OTHER.
         */
        fun fromId(id: String): ExpenseCategory {
            return entries.find { it.id.equals(id, ignoreCase = true) } ?: OTHER
        }
    }
}
