/*
 * Declares top-level Compose Color constants as ARGB hex values with a fully opaque 0xFF alpha,
 * grouped by role. Theme.kt reads them to build its light and dark Material color schemes. The
 * file holds no state or logic, so changing a value simply recolors every place that uses it.
 */
package com.example.ui.theme

import androidx.compose.ui.graphics.Color

// Emerald & Navy Palette
val EmeraldPrimary = Color(0xFF0F766E)
val EmeraldLight = Color(0xFF14B8A6)
val EmeraldDark = Color(0xFF115E59)

val RoyalNavy = Color(0xFF1E3A8A)
val RoyalNavyLight = Color(0xFF3B82F6)

val SaffronAmber = Color(0xFFD97706)
val SaffronLight = Color(0xFFFBBF24)

// Slate Backgrounds
val SlateBackground = Color(0xFFF8FAFC)
val SlateSurface = Color(0xFFFFFFFF)
val SlateCardBorder = Color(0xFFE2E8F0)

// Typography Colors
val SlateTextPrimary = Color(0xFF0F172A)
val SlateTextSecondary = Color(0xFF64748B)

// Semantic colors
val GreenProfit = Color(0xFF16A34A)
val RedExpense = Color(0xFFDC2626)

// Dark Mode Palette
val DarkSurface = Color(0xFF0F172A)
val DarkCard = Color(0xFF1E293B)
val DarkTextPrimary = Color(0xFFF8FAFC)
val DarkTextSecondary = Color(0xFF94A3B8)
