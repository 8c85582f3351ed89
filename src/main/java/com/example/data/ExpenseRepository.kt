/*
 * Routes all expense, category and recurring-expense data access through three DAOs, one per
 * entity type. The three Flow properties are taken from the DAOs once, when the repository is
 * built. Every other method forwards directly to one matching DAO call. All of them suspend except
 * getExpensesBetween, which returns a Flow.
 */
package com.example.data

import kotlinx.coroutines.flow.Flow

class ExpenseRepository(
    private val expenseDao: ExpenseDao,
    private val categoryDao: CategoryDao,
    private val recurringExpenseDao: RecurringExpenseDao
) {
    /**
     * Each of these three properties is read once in the constructor, so every caller shares the
     * same Flow instance.
     */
    val allExpenses: Flow<List<ExpenseEntity>> = expenseDao.getAllExpenses()
    val allCategories: Flow<List<CategoryEntity>> = categoryDao.getAllCategories()
    val allRecurringExpenses: Flow<List<RecurringExpenseEntity>> = recurringExpenseDao.getAllRecurringExpenses()

    /**
     * Unlike the shared properties, this builds a new Flow on every call for the given time range.
     */
    fun getExpensesBetween(startMillis: Long, endMillis: Long): Flow<List<ExpenseEntity>> =
        expenseDao.getExpensesBetween(startMillis, endMillis)

    suspend fun getUnsyncedExpenses(): List<ExpenseEntity> = expenseDao.getUnsyncedExpenses()

    suspend fun insert(expense: ExpenseEntity) = expenseDao.insertExpense(expense)

    suspend fun insertAll(expenses: List<ExpenseEntity>) = expenseDao.insertExpenses(expenses)

    suspend fun update(expense: ExpenseEntity) = expenseDao.updateExpense(expense)

    suspend fun deleteById(id: Long) = expenseDao.deleteExpenseById(id)

    /**
     * This and clearAll act on every expense row at once.
     */
    suspend fun markAllAsSynced() = expenseDao.markAllAsSynced()
    
    suspend fun clearAll() = expenseDao.clearAll()
    
    suspend fun getTotalCount() = expenseDao.getTotalCount()

    // Categories
    suspend fun insertCategory(category: CategoryEntity) = categoryDao.insertCategory(category)
    
    suspend fun insertCategories(categories: List<CategoryEntity>) = categoryDao.insertCategories(categories)
    
    suspend fun updateCategory(category: CategoryEntity) = categoryDao.updateCategory(category)
    
    /**
     * Category ids are Strings, while expense and recurring ids are Longs.
     */
    suspend fun deleteCategoryById(id: String) = categoryDao.deleteCategoryById(id)
    
    suspend fun getCategoryCount() = categoryDao.getCount()

    // Recurring
    suspend fun insertRecurring(recurring: RecurringExpenseEntity) = recurringExpenseDao.insertRecurring(recurring)
    
    suspend fun insertRecurringList(list: List<RecurringExpenseEntity>) = recurringExpenseDao.insertRecurringList(list)
    
    suspend fun updateRecurring(recurring: RecurringExpenseEntity) = recurringExpenseDao.updateRecurring(recurring)
    
    suspend fun deleteRecurringById(id: Long) = recurringExpenseDao.deleteRecurringById(id)
    
    /**
     * Returns a one-time snapshot of rows with isActive = 1, without the nextDueDate ordering that
     * allRecurringExpenses has.
     */
    suspend fun getActiveRecurring() = recurringExpenseDao.getActiveRecurringExpenses()
    
    suspend fun getRecurringCount() = recurringExpenseDao.getCount()
}
