/*
 * Pairs a category's id and name with its icon name, vector icon, colour and a default flag.
 */
package com.example.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class CategoryItem(
    val id: String,
    val name: String,
    val iconName: String,
    val icon: ImageVector,
    val color: Color,
    val isDefault: Boolean = false
)
