/*
 * One expense category row: a string id, display name, icon key, packed colour value and whether
 * it is one of the built-in defaults.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey
    val id: String,
    val name: String,
    val iconName: String,
    val colorHex: Long,
    val isDefault: Boolean = false
)
