/*
 * Declares the Room queries for the recurring_expenses table. They cover a live list ordered by
 * next due date, a one-time fetch of active rows, inserts that overwrite on key conflict, an
 * update, a delete by id and a row count.
 */
package com.example.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface RecurringExpenseDao {
    @Query("SELECT * FROM recurring_expenses ORDER BY nextDueDate ASC")
    fun getAllRecurringExpenses(): Flow<List<RecurringExpenseEntity>>

    @Query("SELECT * FROM recurring_expenses WHERE isActive = 1")
    suspend fun getActiveRecurringExpenses(): List<RecurringExpenseEntity>

    /**
     * REPLACE removes any existing row with the same key before inserting, and the returned Long
     * is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecurring(expense: RecurringExpenseEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecurringList(expenses: List<RecurringExpenseEntity>)

    @Update
    suspend fun updateRecurring(expense: RecurringExpenseEntity)

    @Query("DELETE FROM recurring_expenses WHERE id = :id")
    suspend fun deleteRecurringById(id: Long)

    @Query("SELECT COUNT(*) FROM recurring_expenses")
    suspend fun getCount(): Int
}
