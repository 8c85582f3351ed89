package com.example.data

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

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class RecurringExpenseDao_Impl(
  __db: RoomDatabase,
) : RecurringExpenseDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfRecurringExpenseEntity: EntityInsertAdapter<RecurringExpenseEntity>

  private val __updateAdapterOfRecurringExpenseEntity:
      EntityDeleteOrUpdateAdapter<RecurringExpenseEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfRecurringExpenseEntity = object : EntityInsertAdapter<RecurringExpenseEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `recurring_expenses` (`id`,`title`,`amount`,`categoryId`,`paymentMode`,`frequency`,`dayOfPeriod`,`nextDueDate`,`lastLoggedDate`,`isActive`,`notes`,`autoLog`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RecurringExpenseEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindDouble(3, entity.amount)
        statement.bindText(4, entity.categoryId)
        statement.bindText(5, entity.paymentMode)
        statement.bindText(6, entity.frequency)
        statement.bindLong(7, entity.dayOfPeriod.toLong())
        statement.bindLong(8, entity.nextDueDate)
        val _tmpLastLoggedDate: Long? = entity.lastLoggedDate
        if (_tmpLastLoggedDate == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpLastLoggedDate)
        }
        val _tmp: Int = if (entity.isActive) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        statement.bindText(11, entity.notes)
        val _tmp_1: Int = if (entity.autoLog) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
      }
    }
    this.__updateAdapterOfRecurringExpenseEntity = object : EntityDeleteOrUpdateAdapter<RecurringExpenseEntity>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `recurring_expenses` SET `id` = ?,`title` = ?,`amount` = ?,`categoryId` = ?,`paymentMode` = ?,`frequency` = ?,`dayOfPeriod` = ?,`nextDueDate` = ?,`lastLoggedDate` = ?,`isActive` = ?,`notes` = ?,`autoLog` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RecurringExpenseEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindDouble(3, entity.amount)
        statement.bindText(4, entity.categoryId)
        statement.bindText(5, entity.paymentMode)
        statement.bindText(6, entity.frequency)
        statement.bindLong(7, entity.dayOfPeriod.toLong())
        statement.bindLong(8, entity.nextDueDate)
        val _tmpLastLoggedDate: Long? = entity.lastLoggedDate
        if (_tmpLastLoggedDate == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpLastLoggedDate)
        }
        val _tmp: Int = if (entity.isActive) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        statement.bindText(11, entity.notes)
        val _tmp_1: Int = if (entity.autoLog) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
        statement.bindLong(13, entity.id)
      }
    }
  }

  public override suspend fun insertRecurring(expense: RecurringExpenseEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRecurringExpenseEntity.insertAndReturnId(_connection, expense)
  }

  public override suspend fun insertRecurringList(expenses: List<RecurringExpenseEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRecurringExpenseEntity.insert(_connection, expenses)
  }

  public override suspend fun updateRecurring(expense: RecurringExpenseEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfRecurringExpenseEntity.handle(_connection, expense)
  }

  public override fun getAllRecurringExpenses(): Flow<List<RecurringExpenseEntity>> {
    val _sql: String = "SELECT * FROM recurring_expenses ORDER BY nextDueDate ASC"
    return createFlow(__db, false, arrayOf("recurring_expenses")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfPaymentMode: Int = getColumnIndexOrThrow(_stmt, "paymentMode")
        val _columnIndexOfFrequency: Int = getColumnIndexOrThrow(_stmt, "frequency")
        val _columnIndexOfDayOfPeriod: Int = getColumnIndexOrThrow(_stmt, "dayOfPeriod")
        val _columnIndexOfNextDueDate: Int = getColumnIndexOrThrow(_stmt, "nextDueDate")
        val _columnIndexOfLastLoggedDate: Int = getColumnIndexOrThrow(_stmt, "lastLoggedDate")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfAutoLog: Int = getColumnIndexOrThrow(_stmt, "autoLog")
        val _result: MutableList<RecurringExpenseEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecurringExpenseEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          val _tmpPaymentMode: String
          _tmpPaymentMode = _stmt.getText(_columnIndexOfPaymentMode)
          val _tmpFrequency: String
          _tmpFrequency = _stmt.getText(_columnIndexOfFrequency)
          val _tmpDayOfPeriod: Int
          _tmpDayOfPeriod = _stmt.getLong(_columnIndexOfDayOfPeriod).toInt()
          val _tmpNextDueDate: Long
          _tmpNextDueDate = _stmt.getLong(_columnIndexOfNextDueDate)
          val _tmpLastLoggedDate: Long?
          if (_stmt.isNull(_columnIndexOfLastLoggedDate)) {
            _tmpLastLoggedDate = null
          } else {
            _tmpLastLoggedDate = _stmt.getLong(_columnIndexOfLastLoggedDate)
          }
          val _tmpIsActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp != 0
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpAutoLog: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAutoLog).toInt()
          _tmpAutoLog = _tmp_1 != 0
          _item = RecurringExpenseEntity(_tmpId,_tmpTitle,_tmpAmount,_tmpCategoryId,_tmpPaymentMode,_tmpFrequency,_tmpDayOfPeriod,_tmpNextDueDate,_tmpLastLoggedDate,_tmpIsActive,_tmpNotes,_tmpAutoLog)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getActiveRecurringExpenses(): List<RecurringExpenseEntity> {
    val _sql: String = "SELECT * FROM recurring_expenses WHERE isActive = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfPaymentMode: Int = getColumnIndexOrThrow(_stmt, "paymentMode")
        val _columnIndexOfFrequency: Int = getColumnIndexOrThrow(_stmt, "frequency")
        val _columnIndexOfDayOfPeriod: Int = getColumnIndexOrThrow(_stmt, "dayOfPeriod")
        val _columnIndexOfNextDueDate: Int = getColumnIndexOrThrow(_stmt, "nextDueDate")
        val _columnIndexOfLastLoggedDate: Int = getColumnIndexOrThrow(_stmt, "lastLoggedDate")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfAutoLog: Int = getColumnIndexOrThrow(_stmt, "autoLog")
        val _result: MutableList<RecurringExpenseEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecurringExpenseEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          val _tmpPaymentMode: String
          _tmpPaymentMode = _stmt.getText(_columnIndexOfPaymentMode)
          val _tmpFrequency: String
          _tmpFrequency = _stmt.getText(_columnIndexOfFrequency)
          val _tmpDayOfPeriod: Int
          _tmpDayOfPeriod = _stmt.getLong(_columnIndexOfDayOfPeriod).toInt()
          val _tmpNextDueDate: Long
          _tmpNextDueDate = _stmt.getLong(_columnIndexOfNextDueDate)
          val _tmpLastLoggedDate: Long?
          if (_stmt.isNull(_columnIndexOfLastLoggedDate)) {
            _tmpLastLoggedDate = null
          } else {
            _tmpLastLoggedDate = _stmt.getLong(_columnIndexOfLastLoggedDate)
          }
          val _tmpIsActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp != 0
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpAutoLog: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAutoLog).toInt()
          _tmpAutoLog = _tmp_1 != 0
          _item = RecurringExpenseEntity(_tmpId,_tmpTitle,_tmpAmount,_tmpCategoryId,_tmpPaymentMode,_tmpFrequency,_tmpDayOfPeriod,_tmpNextDueDate,_tmpLastLoggedDate,_tmpIsActive,_tmpNotes,_tmpAutoLog)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM recurring_expenses"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteRecurringById(id: Long) {
    val _sql: String = "DELETE FROM recurring_expenses WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
