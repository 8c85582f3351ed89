/*
 * Presents a flow of stored categories as a flow of display items by passing each upstream list
 * through CategoryItemCollector.
 */
package com.example.ui.viewmodel

import com.example.data.CategoryEntity
import com.example.model.CategoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CategoryItemFlow(private val upstream: Flow<List<CategoryEntity>>) : Flow<List<CategoryItem>> {
    override suspend fun collect(collector: FlowCollector<List<CategoryItem>>) {
        upstream.collect(CategoryItemCollector(collector))
    }
}
