/*
 * Implements AlertsDao on Room for the alerts_report table, mapping each row's id, name, latest
 * epoch, isNew flag and data expiry time to an Alert. Single-row reads and all writes run on the
 * calling thread, which must not be the main thread. Writes are wrapped in a transaction that
 * rolls back if any statement throws. The two list queries instead return LiveData tied to the
 * invalidation tracker, so they re-run and deliver a fresh list whenever alerts_report changes.
 * The write adapters and the delete-all statement are created once in the constructor and reused
 * on every call.
 */
package com.ixlevio.alertsAndSubscriptions.model;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class AlertsDao_Impl implements AlertsDao {
  private final RoomDatabase __db;

  /**
   * Shared by insertOrUpdateData and insertAllData, so both follow the same replace-on-conflict
   * rule.
   */
  private final EntityInsertionAdapter<Alert> __insertionAdapterOfAlert;

  private final EntityDeletionOrUpdateAdapter<Alert> __deletionAdapterOfAlert;

  private final EntityDeletionOrUpdateAdapter<Alert> __updateAdapterOfAlert;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  public AlertsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    __insertionAdapterOfAlert = new EntityInsertionAdapter<Alert>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means an alert whose alert_id is already stored overwrites the old row
        // instead of failing.
        return "INSERT OR REPLACE INTO `alerts_report` (`alert_id`,`alert_name`,`latest_alert_epoch`,`isNew`,`dataExpiryTime`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Alert value) {
        if (value.getAlertId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getAlertId());
        }
        if (value.getAlertName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAlertName());
        }
        if (value.getLatestAlertEpoch() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLatestAlertEpoch());
        }
        // isNew is stored as an integer, 1 for true and 0 for false, because SQLite has no boolean
        // type.
        final int _tmp;
        _tmp = value.isNew() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // Unlike the id, name and epoch columns, dataExpiryTime is bound with no null branch.
        stmt.bindLong(5, value.getDataExpiryTime());
      }
    };
    __deletionAdapterOfAlert = new EntityDeletionOrUpdateAdapter<Alert>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on alert_id alone, and the other fields of the passed Alert are
        // ignored.
        return "DELETE FROM `alerts_report` WHERE `alert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Alert value) {
        if (value.getAlertId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getAlertId());
        }
      }
    };
    __updateAdapterOfAlert = new EntityDeletionOrUpdateAdapter<Alert>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 6 carries the same alert_id as placeholder 1, so an update keeps the row's
        // id. An Alert with no stored row, or with a null id, updates nothing.
        return "UPDATE OR ABORT `alerts_report` SET `alert_id` = ?,`alert_name` = ?,`latest_alert_epoch` = ?,`isNew` = ?,`dataExpiryTime` = ? WHERE `alert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Alert value) {
        if (value.getAlertId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getAlertId());
        }
        if (value.getAlertName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAlertName());
        }
        if (value.getLatestAlertEpoch() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLatestAlertEpoch());
        }
        final int _tmp;
        _tmp = value.isNew() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getDataExpiryTime());
        if (value.getAlertId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getAlertId());
        }
      }
    };
    // A shared prepared statement for wiping the table, acquired and released around each
    // deleteAllData call.
    __preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM alerts_report";
        return _query;
      }
    };
  }

  /**
   * Empty because every field maps to an integer or text column, so no type converters are
   * required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertOrUpdateData(Alert... data) {
    __db.assertNotMainThread();
    // The whole varargs batch is one transaction, so a failure on any element leaves none of them
    // stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAlert.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllData(List<Alert> data) {
    __db.assertNotMainThread();
    // Same as insertOrUpdateData but takes a List. An empty list commits an empty transaction and
    // changes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAlert.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateData(Alert... data) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Each alert is updated by its own id within one transaction; alerts whose id has no row
      // simply affect nothing.
      __updateAdapterOfAlert.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(Alert t) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Removes the row keyed by t's alert_id. A null id binds NULL, which no row equals, so
      // nothing is removed.
      __deletionAdapterOfAlert.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllData() {
    __db.assertNotMainThread();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  @Override
  public Alert getDataById(Long id) {
    final String _sql = "SELECT * FROM alerts_report WHERE alert_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, which no row equals, so the lookup returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the SELECT * column order does not matter; a missing
      // column throws.
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_id");
      final int _cursorIndexOfAlertName = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_name");
      final int _cursorIndexOfLatestAlertEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_alert_epoch");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfDataExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dataExpiryTime");
      final Alert _result;
      // Only the first row is read, and no match yields null.
      if(_cursor.moveToFirst()) {
        final Long _tmpAlertId;
        if (_cursor.isNull(_cursorIndexOfAlertId)) {
          _tmpAlertId = null;
        } else {
          _tmpAlertId = _cursor.getLong(_cursorIndexOfAlertId);
        }
        final String _tmpAlertName;
        if (_cursor.isNull(_cursorIndexOfAlertName)) {
          _tmpAlertName = null;
        } else {
          _tmpAlertName = _cursor.getString(_cursorIndexOfAlertName);
        }
        final Long _tmpLatestAlertEpoch;
        if (_cursor.isNull(_cursorIndexOfLatestAlertEpoch)) {
          _tmpLatestAlertEpoch = null;
        } else {
          _tmpLatestAlertEpoch = _cursor.getLong(_cursorIndexOfLatestAlertEpoch);
        }
        final boolean _tmpIsNew;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNew);
        // Any non-zero stored value reads as true, so 1 or 2 both give isNew true and only 0 gives
        // false.
        _tmpIsNew = _tmp != 0;
        _result = new Alert(_tmpAlertId,_tmpAlertName,_tmpLatestAlertEpoch,_tmpIsNew);
        // dataExpiryTime is not a constructor argument, so it is set on the new object after
        // construction, from its own column.
        _result.setDataExpiryTime(_cursor.getLong(_cursorIndexOfDataExpiryTime));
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
  public LiveData<List<Alert>> getAllData() {
    final String _sql = "SELECT * FROM alerts_report";
    // The statement is acquired once here and reused on every re-query of the LiveData; it is
    // released in the callable's finalize, when the callable is garbage-collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listing alerts_report makes any write to that table trigger a re-query; false runs the
    // callable outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"alerts_report"}, false, new Callable<List<Alert>>() {
      @Override
      public List<Alert> call() throws Exception {
        // Runs on Room's background executor while the LiveData is observed, not on the caller's
        // thread, which is why there is no main-thread assertion here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_id");
          final int _cursorIndexOfAlertName = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_name");
          final int _cursorIndexOfLatestAlertEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_alert_epoch");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
          final int _cursorIndexOfDataExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dataExpiryTime");
          // Capacity is preset to the row count so the list does not grow while it fills.
          final List<Alert> _result = new ArrayList<Alert>(_cursor.getCount());
          // moveToNext from the initial position before the first row visits every row. An empty
          // table gives an empty list, not null.
          while(_cursor.moveToNext()) {
            final Alert _item;
            final Long _tmpAlertId;
            if (_cursor.isNull(_cursorIndexOfAlertId)) {
              _tmpAlertId = null;
            } else {
              _tmpAlertId = _cursor.getLong(_cursorIndexOfAlertId);
            }
            final String _tmpAlertName;
            if (_cursor.isNull(_cursorIndexOfAlertName)) {
              _tmpAlertName = null;
            } else {
              _tmpAlertName = _cursor.getString(_cursorIndexOfAlertName);
            }
            final Long _tmpLatestAlertEpoch;
            if (_cursor.isNull(_cursorIndexOfLatestAlertEpoch)) {
              _tmpLatestAlertEpoch = null;
            } else {
              _tmpLatestAlertEpoch = _cursor.getLong(_cursorIndexOfLatestAlertEpoch);
            }
            final boolean _tmpIsNew;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsNew);
            _tmpIsNew = _tmp != 0;
            _item = new Alert(_tmpAlertId,_tmpAlertName,_tmpLatestAlertEpoch,_tmpIsNew);
            _item.setDataExpiryTime(_cursor.getLong(_cursorIndexOfDataExpiryTime));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement outlives each run and is released in
          // finalize.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Alert>> getAlertsDataInAscendingOrder() {
    // Sorted by alert_name with SQLite's default binary comparison, so NULL names come first and
    // uppercase sorts before lowercase; for example "Zeta" precedes "alpha".
    final String _sql = "SELECT * FROM alerts_report ORDER BY (alert_name) ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same re-query and mapping as getAllData, over the sorted query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"alerts_report"}, false, new Callable<List<Alert>>() {
      @Override
      public List<Alert> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_id");
          final int _cursorIndexOfAlertName = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_name");
          final int _cursorIndexOfLatestAlertEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_alert_epoch");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
          final int _cursorIndexOfDataExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dataExpiryTime");
          final List<Alert> _result = new ArrayList<Alert>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Alert _item;
            final Long _tmpAlertId;
            if (_cursor.isNull(_cursorIndexOfAlertId)) {
              _tmpAlertId = null;
            } else {
              _tmpAlertId = _cursor.getLong(_cursorIndexOfAlertId);
            }
            final String _tmpAlertName;
            if (_cursor.isNull(_cursorIndexOfAlertName)) {
              _tmpAlertName = null;
            } else {
              _tmpAlertName = _cursor.getString(_cursorIndexOfAlertName);
            }
            final Long _tmpLatestAlertEpoch;
            if (_cursor.isNull(_cursorIndexOfLatestAlertEpoch)) {
              _tmpLatestAlertEpoch = null;
            } else {
              _tmpLatestAlertEpoch = _cursor.getLong(_cursorIndexOfLatestAlertEpoch);
            }
            final boolean _tmpIsNew;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsNew);
            _tmpIsNew = _tmp != 0;
            _item = new Alert(_tmpAlertId,_tmpAlertName,_tmpLatestAlertEpoch,_tmpIsNew);
            _item.setDataExpiryTime(_cursor.getLong(_cursorIndexOfDataExpiryTime));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled statement once this callable, and so the LiveData's query, is no longer
      // referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public boolean doesTableExists() {
    // EXISTS yields one row holding 0 or 1, which is 1 when alerts_report has at least one row.
    // The result therefore reflects whether the table has contents, and an empty table gives
    // false.
    final String _sql = "SELECT EXISTS(SELECT * FROM alerts_report)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // Column 0 is the only column of the EXISTS result.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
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
