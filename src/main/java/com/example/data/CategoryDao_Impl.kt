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
public class CategoryDao_Impl(
  __db: RoomDatabase,
) : CategoryDao {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfCategoryEntity: EntityInsertAdapter<CategoryEntity> = object : EntityInsertAdapter<CategoryEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `categories` (`id`,`name`,`iconName`,`colorHex`,`isDefault`) VALUES (?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
      bindCategory(statement, entity)
    }
  }

  private val __updateAdapterOfCategoryEntity: EntityDeleteOrUpdateAdapter<CategoryEntity> = object : EntityDeleteOrUpdateAdapter<CategoryEntity>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `categories` SET `id` = ?,`name` = ?,`iconName` = ?,`colorHex` = ?,`isDefault` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
      bindCategory(statement, entity)
      statement.bindText(6, entity.id)
    }
  }

  private fun bindCategory(statement: SQLiteStatement, entity: CategoryEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.name)
    statement.bindText(3, entity.iconName)
    statement.bindLong(4, entity.colorHex)
    statement.bindLong(5, if (entity.isDefault) 1L else 0L)
  }

  public override suspend fun insertCategory(category: CategoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCategoryEntity.insert(_connection, category)
  }

  public override suspend fun insertCategories(categories: List<CategoryEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCategoryEntity.insert(_connection, categories)
  }

  public override suspend fun updateCategory(category: CategoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfCategoryEntity.handle(_connection, category)
  }

  public override fun getAllCategories(): Flow<List<CategoryEntity>> {
    val _sql: String = "SELECT * FROM categories ORDER BY isDefault DESC, rowid ASC"
    return createFlow(__db, false, arrayOf("categories")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIconName: Int = getColumnIndexOrThrow(_stmt, "iconName")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "isDefault")
        val _result: MutableList<CategoryEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(CategoryEntity(
            _stmt.getText(_columnIndexOfId),
            _stmt.getText(_columnIndexOfName),
            _stmt.getText(_columnIndexOfIconName),
            _stmt.getLong(_columnIndexOfColorHex),
            _stmt.getLong(_columnIndexOfIsDefault).toInt() != 0
          ))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteCategoryById(id: String) {
    val _sql: String = "DELETE FROM categories WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM categories"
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
