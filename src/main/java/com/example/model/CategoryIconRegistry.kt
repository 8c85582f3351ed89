/*
 * Provides a central lookup of category icons by lowercase key and a fixed palette of category
 * colors. getIcon resolves a stored icon name without regard to case against the icon map. It
 * falls back to the MoreHoriz icon for any unknown name, so callers always receive an icon. The
 * colors are exposed only as an ordered list, and nothing here ties a given color to a given icon.
 */
package com.example.model

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.ChildCare
import androidx.compose.material.icons.filled.Construction
import androidx.compose.material.icons.filled.DirectionsBus
import androidx.compose.material.icons.filled.Fastfood
import androidx.compose.material.icons.filled.FitnessCenter
import androidx.compose.material.icons.filled.Flight
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.MedicalServices
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Pets
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.Savings
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.SelfImprovement
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.material.icons.filled.Work
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

object CategoryIconRegistry {
    /**
     * Every key is lowercase, and getIcon depends on this because it lowercases its argument
     * before the lookup. A key containing capitals could not be reached through getIcon.
     */
    val availableIcons: Map<String, ImageVector> = mapOf(
        "fastfood" to Icons.Default.Fastfood,
        "transport" to Icons.Default.DirectionsBus,
        "shopping" to Icons.Default.ShoppingBag,
        "bills" to Icons.Default.Receipt,
        "health" to Icons.Default.MedicalServices,
        "education" to Icons.Default.School,
        "entertainment" to Icons.Default.Movie,
        "other" to Icons.Default.MoreHoriz,
        "home" to Icons.Default.Home,
        "fitness" to Icons.Default.FitnessCenter,
        "pets" to Icons.Default.Pets,
        "gifts" to Icons.Default.CardGiftcard,
        "travel" to Icons.Default.Flight,
        "baby" to Icons.Default.ChildCare,
        "maintenance" to Icons.Default.Construction,
        "worship" to Icons.Default.SelfImprovement,
        "work" to Icons.Default.Work,
        "savings" to Icons.Default.Savings
    )

    /**
     * Thirteen colors, each fully opaque since every ARGB literal starts with alpha FF. The
     * entries carry no names, so their position in the list is their only identifier here.
     */
    val availableColors: List<Color> = listOf(
        Color(0xFFF97316), // Orange
        Color(0xFF0284C7), // Sky
        Color(0xFFEC4899), // Pink
        Color(0xFF8B5CF6), // Violet
        Color(0xFFEF4444), // Red
        Color(0xFF10B981), // Emerald
        Color(0xFFF59E0B), // Amber
        Color(0xFF0F766E), // Dark Teal
        Color(0xFF6366F1), // Indigo
        Color(0xFF14B8A6), // Teal
        Color(0xFF84CC16), // Lime
        Color(0xFFD97706), // Dark Amber
        Color(0xFF64748B)  // Slate
    )

    /**
     * For example, "Pets" lowercases to "pets" and returns the Pets icon. A name with no entry,
     * such as "unknown", falls back to MoreHoriz, which is also the icon stored under "other".
     */
    fun getIcon(name: String): ImageVector {
        return availableIcons[name.lowercase()] ?: Icons.Default.MoreHoriz
    }
}
