/*
 * Implements PermissionsDao on Room for the permissions_response table, whose rows pair an integer
 * type_id with a permissionsData string. Writes go through adapters built once in the constructor.
 * Each write runs inside a transaction that commits only if its statement completes. Reads bind
 * the type as a query argument, run on the calling thread, and release the cursor and the pooled
 * statement in finally. Each interface method first asserts that it is not on the main thread, so
 * callers must dispatch to a background thread.
 */
package com.ixlevio.accesscontrol.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PermissionsDao_Impl implements PermissionsDao {
  /**
   * Database handle that every adapter and query runs against; it also supplies the transactions
   * and the main-thread check.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PermissionsData> __insertionAdapterOfPermissionsData;

  private final EntityDeletionOrUpdateAdapter<PermissionsData> __deletionAdapterOfPermissionsData;

  private final EntityDeletionOrUpdateAdapter<PermissionsData> __updateAdapterOfPermissionsData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PermissionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    __insertionAdapterOfPermissionsData = new EntityInsertionAdapter<PermissionsData>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row whose type_id is already stored is overwritten instead of
        // raising a conflict.
        return "INSERT OR REPLACE INTO `permissions_response` (`type_id`,`permissionsData`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PermissionsData value) {
        // A null field is bound as SQL NULL; placeholders 1 and 2 follow the column order of the
        // INSERT.
        if (value.getType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getType());
        }
        if (value.getPermissionsData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPermissionsData());
        }
      }
    };
    __deletionAdapterOfPermissionsData = new EntityDeletionOrUpdateAdapter<PermissionsData>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on type_id alone, and the permissions string of the passed object is
        // ignored.
        return "DELETE FROM `permissions_response` WHERE `type_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PermissionsData value) {
        if (value.getType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getType());
        }
      }
    };
    __updateAdapterOfPermissionsData = new EntityDeletionOrUpdateAdapter<PermissionsData>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 3 rebinds the same type_id as the WHERE key, so a row is updated in place.
        // An object whose type has no stored row changes nothing.
        return "UPDATE OR ABORT `permissions_response` SET `type_id` = ?,`permissionsData` = ? WHERE `type_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PermissionsData value) {
        if (value.getType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getType());
        }
        if (value.getPermissionsData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPermissionsData());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getType());
        }
      }
    };
    // A single reusable statement for clearing the table, shared through acquire and release in
    // deleteAll.
    __preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM permissions_response";
        return _query;
      }
    };
  }

  /**
   * Empty because both columns are plain integer and text, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void upsert(PermissionsData... data) {
    __db.assertNotMainThread();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
    // all of the varargs are stored or none are.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPermissionsData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePermissionsData(PermissionsData... data) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The UPDATE is applied to each item in turn within one transaction; items with no matching
      // row affect zero rows and raise no error.
      __updateAdapterOfPermissionsData.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PermissionsData data) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPermissionsData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it returns to the shared slot even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public PermissionsData getPermissionsByType(int type) {
    final String _sql = "SELECT * FROM permissions_response WHERE type_id = ?";
    // A pooled query with one argument slot; it is released only after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name, so SELECT * works whatever the column order; a
      // missing column throws.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
      final int _cursorIndexOfPermissionsData = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionsData");
      final PermissionsData _result;
      // Only the first row is read, and no match yields null rather than an exception. For
      // example, if only type 3 is stored, getPermissionsByType(5) returns null.
      if(_cursor.moveToFirst()) {
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final String _tmpPermissionsData;
        if (_cursor.isNull(_cursorIndexOfPermissionsData)) {
          _tmpPermissionsData = null;
        } else {
          _tmpPermissionsData = _cursor.getString(_cursorIndexOfPermissionsData);
        }
        _result = new PermissionsData(_tmpType,_tmpPermissionsData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isPermissionExistByType(int type) {
    final String _sql = "SELECT * FROM permissions_response WHERE type_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // A matching row gives true, whatever its type id; no matching row gives false.
      if(_cursor.moveToFirst()) {
        _result = true;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
