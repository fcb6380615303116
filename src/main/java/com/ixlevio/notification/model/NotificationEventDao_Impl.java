/*
 * Implements NotificationEventDao with Room on the notification_events table. The insertion
 * adapter and the delete statement are built once in the constructor and reused on every call.
 * Every method refuses to run on the main thread, and writes run inside a transaction. getAll maps
 * each row back into a NotificationEvent and then sets its uniqueId from the row.
 */
package com.ixlevio.notification.model;

import android.database.Cursor;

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

public final class NotificationEventDao_Impl implements NotificationEventDao {
  /**
   * The database that every statement and transaction here runs on.
   */
  private final RoomDatabase __db;

  /**
   * Binds one event per INSERT and is reused for every insert.
   */
  private final EntityInsertionAdapter<NotificationEvent> __insertionAdapterOfNotificationEvent;

  /**
   * A compiled DELETE shared between calls; each deleteAll acquires it and releases it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NotificationEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    __insertionAdapterOfNotificationEvent = new EntityInsertionAdapter<NotificationEvent>(__db) {
      @Override
      public String createQuery() {
        // uniqueId is left out so that SQLite assigns the next AUTOINCREMENT value.
        return "INSERT INTO `notification_events` (`id`,`state`,`failure_reason`,`ts`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEvent value) {
        // Positions 1 to 4 follow the column order in the INSERT text.
        stmt.bindLong(1, value.getId());
        // A null state is stored as SQL NULL; otherwise the Int is widened to long.
        if (value.getState() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getState());
        }
        if (value.getFailureReason() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFailureReason());
        }
        // ts is non-null, so it is always bound as a long.
        stmt.bindLong(4, value.getTs());
      }
    };
    __preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM notification_events";
      }
    };
  }

  /**
   * No type converters are needed, because every column maps to a long, an int or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(NotificationEvent... events) {
    // Room throws IllegalStateException here on the main thread unless the database allows
    // main-thread queries.
    __db.assertNotMainThread();
    // All events go in one transaction, so if one insert throws, endTransaction rolls back the
    // whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationEvent.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NotificationEvent> getAll() {
    // Ordered by the AUTOINCREMENT key, so events come back in insertion order.
    final String _sql = "SELECT * FROM notification_events ORDER BY uniqueId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is missing, rather than reading the wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFailureReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failure_reason");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      // Sized to the row count up front.
      final List<NotificationEvent> _result = new ArrayList<NotificationEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _tmpState;
        // A NULL state stays null rather than becoming 0.
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        final String _tmpFailureReason;
        if (_cursor.isNull(_cursorIndexOfFailureReason)) {
          _tmpFailureReason = null;
        } else {
          _tmpFailureReason = _cursor.getString(_cursorIndexOfFailureReason);
        }
        final NotificationEvent _item = new NotificationEvent(_cursor.getLong(_cursorIndexOfId), _tmpState,
            _tmpFailureReason, _cursor.getLong(_cursorIndexOfTs));
        // uniqueId is not a constructor argument, so it is set after the object is built.
        _item.setUniqueId(_cursor.getLong(_cursorIndexOfUniqueId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; there is no filter.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released in finally, so it goes back even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
