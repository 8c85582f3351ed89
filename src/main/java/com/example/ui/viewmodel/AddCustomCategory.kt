/*
 * Stores a new non-default category through the repository under a freshly generated id.
 */
package com.example.ui.viewmodel

import com.example.data.CategoryEntity
import com.example.data.ExpenseRepository
import java.util.UUID

internal suspend fun addCustomCategory(repository: ExpenseRepository, name: String, iconName: String, colorHex: Long) {
    // Builds the id from "custom_" plus the first 8 characters of a random UUID, e.g.
    // "custom_3f2a9c1b".
    val id = "custom_" + UUID.randomUUID().toString().take(8)
    repository.insertCategory(CategoryEntity(
        id = id, 
        name = name, 
        iconName = iconName, 
        colorHex = colorHex, 
        isDefault = false
    ))
}
