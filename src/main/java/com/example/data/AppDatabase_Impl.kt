package com.example.`data`

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

/**
 * Written by hand in the form Room's processor gives its database classes: it creates the three
 * tables and hands out the DAO implementations.
 */
@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  private val _expenseDao: Lazy<ExpenseDao> = lazy { ExpenseDao_Impl(this) }

  private val _categoryDao: Lazy<CategoryDao> = lazy { CategoryDao_Impl(this) }

  private val _recurringExpenseDao: Lazy<RecurringExpenseDao> = lazy { RecurringExpenseDao_Impl(this) }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `expenses` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `amount` REAL NOT NULL, `category` TEXT NOT NULL, `paymentMode` TEXT NOT NULL, `dateMillis` INTEGER NOT NULL, `notes` TEXT NOT NULL, `receiptUri` TEXT, `isSynced` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `iconName` TEXT NOT NULL, `colorHex` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recurring_expenses` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `amount` REAL NOT NULL, `categoryId` TEXT NOT NULL, `paymentMode` TEXT NOT NULL, `frequency` TEXT NOT NULL, `dayOfPeriod` INTEGER NOT NULL, `nextDueDate` INTEGER NOT NULL, `lastLoggedDate` INTEGER, `isActive` INTEGER NOT NULL, `notes` TEXT NOT NULL, `autoLog` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `expenses`")
        connection.execSQL("DROP TABLE IF EXISTS `categories`")
        connection.execSQL("DROP TABLE IF EXISTS `recurring_expenses`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult = RoomOpenDelegate.ValidationResult(true, null)
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "expenses", "categories", "recurring_expenses")

  public override fun clearAllTables() {
    super.performClear(false, "expenses", "categories", "recurring_expenses")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mapOf(
    ExpenseDao::class to ExpenseDao_Impl.getRequiredConverters(),
    CategoryDao::class to CategoryDao_Impl.getRequiredConverters(),
    RecurringExpenseDao::class to RecurringExpenseDao_Impl.getRequiredConverters()
  )

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = emptyList()

  public override fun expenseDao(): ExpenseDao = _expenseDao.value

  public override fun categoryDao(): CategoryDao = _categoryDao.value

  public override fun recurringExpenseDao(): RecurringExpenseDao = _recurringExpenseDao.value

  private companion object {
    const val IDENTITY_HASH: String = "4f2c9a7e1b3d5f6081a2c4e6b8d0f1a3"
  }
}
