package com.example.`data`

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Written by hand in the form Room's processor gives its DAO classes, so no annotation processor
 * is needed.
 */
@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ExpenseDao_Impl(
  __db: RoomDatabase,
) : ExpenseDao {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfExpenseEntity: EntityInsertAdapter<ExpenseEntity> = object : EntityInsertAdapter<ExpenseEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `expenses` (`id`,`title`,`amount`,`category`,`paymentMode`,`dateMillis`,`notes`,`receiptUri`,`isSynced`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ExpenseEntity) {
      bindExpense(statement, entity)
    }
  }

  private val __updateAdapterOfExpenseEntity: EntityDeleteOrUpdateAdapter<ExpenseEntity> = object : EntityDeleteOrUpdateAdapter<ExpenseEntity>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `expenses` SET `id` = ?,`title` = ?,`amount` = ?,`category` = ?,`paymentMode` = ?,`dateMillis` = ?,`notes` = ?,`receiptUri` = ?,`isSynced` = ?,`createdAt` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ExpenseEntity) {
      bindExpense(statement, entity)
      statement.bindLong(11, entity.id)
    }
  }

  private fun bindExpense(statement: SQLiteStatement, entity: ExpenseEntity) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.title)
    statement.bindDouble(3, entity.amount)
    statement.bindText(4, entity.category)
    statement.bindText(5, entity.paymentMode)
    statement.bindLong(6, entity.dateMillis)
    statement.bindText(7, entity.notes)
    val _tmpReceiptUri: String? = entity.receiptUri
    if (_tmpReceiptUri == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpReceiptUri)
    }
    statement.bindLong(9, if (entity.isSynced) 1L else 0L)
    statement.bindLong(10, entity.createdAt)
  }

  private fun readExpenses(_stmt: SQLiteStatement): List<ExpenseEntity> {
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
      val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
      val _columnIndexOfPaymentMode: Int = getColumnIndexOrThrow(_stmt, "paymentMode")
      val _columnIndexOfDateMillis: Int = getColumnIndexOrThrow(_stmt, "dateMillis")
      val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
      val _columnIndexOfReceiptUri: Int = getColumnIndexOrThrow(_stmt, "receiptUri")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _result: MutableList<ExpenseEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(ExpenseEntity(
          _stmt.getLong(_columnIndexOfId),
          _stmt.getText(_columnIndexOfTitle),
          _stmt.getDouble(_columnIndexOfAmount),
          _stmt.getText(_columnIndexOfCategory),
          _stmt.getText(_columnIndexOfPaymentMode),
          _stmt.getLong(_columnIndexOfDateMillis),
          _stmt.getText(_columnIndexOfNotes),
          if (_stmt.isNull(_columnIndexOfReceiptUri)) null else _stmt.getText(_columnIndexOfReceiptUri),
          _stmt.getLong(_columnIndexOfIsSynced).toInt() != 0,
          _stmt.getLong(_columnIndexOfCreatedAt)
        ))
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun insertExpense(expense: ExpenseEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfExpenseEntity.insertAndReturnId(_connection, expense)
  }

  public override suspend fun insertExpenses(expenses: List<ExpenseEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfExpenseEntity.insert(_connection, expenses)
  }

  public override suspend fun updateExpense(expense: ExpenseEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfExpenseEntity.handle(_connection, expense)
  }

  public override fun getAllExpenses(): Flow<List<ExpenseEntity>> {
    val _sql: String = "SELECT * FROM expenses ORDER BY dateMillis DESC"
    return createFlow(__db, false, arrayOf("expenses")) { _connection ->
      readExpenses(_connection.prepare(_sql))
    }
  }

  public override fun getExpensesBetween(startMillis: Long, endMillis: Long): Flow<List<ExpenseEntity>> {
    val _sql: String = "SELECT * FROM expenses WHERE dateMillis >= ? AND dateMillis < ? ORDER BY dateMillis DESC"
    return createFlow(__db, false, arrayOf("expenses")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      _stmt.bindLong(1, startMillis)
      _stmt.bindLong(2, endMillis)
      readExpenses(_stmt)
    }
  }

  public override suspend fun getUnsyncedExpenses(): List<ExpenseEntity> {
    val _sql: String = "SELECT * FROM expenses WHERE isSynced = 0"
    return performSuspending(__db, true, false) { _connection ->
      readExpenses(_connection.prepare(_sql))
    }
  }

  public override suspend fun deleteExpenseById(id: Long) {
    val _sql: String = "DELETE FROM expenses WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun markAllAsSynced(): Unit = execute("UPDATE expenses SET isSynced = 1")

  public override suspend fun clearAll(): Unit = execute("DELETE FROM expenses")

  private suspend fun execute(_sql: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getTotalCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM expenses"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
