/*
 * Replaces an existing category, matched by id, with the given name, icon and color.
 */
package com.example.ui.viewmodel

import com.example.data.CategoryEntity
import com.example.data.ExpenseRepository

internal suspend fun updateCustomCategory(repository: ExpenseRepository, id: String, name: String, iconName: String, colorHex: Long) {
    // isDefault is always written as false, whatever the stored row held.
    repository.updateCategory(CategoryEntity(
        id = id, 
        name = name, 
        iconName = iconName, 
        colorHex = colorHex, 
        isDefault = false
    ))
}
