/*
 * Maps each emitted list of stored categories to display items, taking icons from
 * CategoryIconRegistry by icon name, then forwards the list downstream.
 */
package com.example.ui.viewmodel

import androidx.compose.ui.graphics.Color
import com.example.data.CategoryEntity
import com.example.model.CategoryIconRegistry
import com.example.model.CategoryItem
import kotlinx.coroutines.flow.FlowCollector

class CategoryItemCollector(private val downstream: FlowCollector<List<CategoryItem>>) : FlowCollector<List<CategoryEntity>> {
    override suspend fun emit(value: List<CategoryEntity>) {
        // Keeps list order and size, so an empty upstream list is forwarded as an empty list.
        val items = value.map { cat ->
            CategoryItem(
                id = cat.id,
                name = cat.name,
                iconName = cat.iconName,
                icon = CategoryIconRegistry.getIcon(cat.iconName),
                // colorHex is taken as the raw packed Color value
                color = Color(cat.colorHex.toULong()),
                isDefault = cat.isDefault
            )
        }
        // Emits once per upstream list, so every category change reaches the collector.
        downstream.emit(items)
    }
}
