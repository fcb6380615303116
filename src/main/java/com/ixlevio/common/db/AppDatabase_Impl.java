/*
 * Room database implementation over three tables: notification_events, permissions_response and
 * alerts_report. The getters create each DAO lazily, once per database instance. createOpenHelper
 * supplies a RoomOpenHelper delegate that creates, drops and validates the schema and reports
 * lifecycle events to any registered callbacks. The invalidation tracker watches the same three
 * tables, and clearAllTables empties them in one transaction.
 */
package com.ixlevio.common.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixlevio.accesscontrol.model.PermissionsDao;
import com.ixlevio.accesscontrol.model.PermissionsDao_Impl;
import com.ixlevio.alertsAndSubscriptions.model.AlertsDao;
import com.ixlevio.alertsAndSubscriptions.model.AlertsDao_Impl;
import com.ixlevio.notification.model.NotificationEventDao;
import com.ixlevio.notification.model.NotificationEventDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that a DAO reference written inside the synchronized block is seen by threads that
   * read it without taking the lock.
   */
  private volatile NotificationEventDao notificationEventDao;

  private volatile PermissionsDao permissionsDao;

  private volatile AlertsDao alertsDao;

  @Override
  public AlertsDao getAlertsDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check under
    // the lock stops two threads from each creating an instance.
    if (alertsDao != null) {
      return alertsDao;
    } else {
      synchronized(this) {
        if(alertsDao == null) {
          alertsDao = new AlertsDao_Impl(this);
        }
        return alertsDao;
      }
    }
  }

  @Override
  public NotificationEventDao getNotificationEventDao() {
    if (notificationEventDao != null) {
      return notificationEventDao;
    } else {
      synchronized(this) {
        if(notificationEventDao == null) {
          notificationEventDao = new NotificationEventDao_Impl(this);
        }
        return notificationEventDao;
      }
    }
  }

  @Override
  public PermissionsDao getPermissionsDao() {
    if (permissionsDao != null) {
      return permissionsDao;
    } else {
      synchronized(this) {
        if(permissionsDao == null) {
          permissionsDao = new PermissionsDao_Impl(this);
        }
        return permissionsDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the three entity tables whose changes are tracked; the empty maps mean there are no
    // shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notification_events","permissions_response","alerts_report");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version handed to RoomOpenHelper. The first hash string passed at the end
    // must match the one createAllTables writes into room_master_table, and Room checks the stored
    // value when it opens the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // uniqueId is the AUTOINCREMENT primary key; id is a separate NOT NULL column and not a
        // key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_events` (`id` INTEGER NOT NULL, `state` INTEGER, `failure_reason` TEXT, `ts` INTEGER NOT NULL, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `permissions_response` (`type_id` INTEGER, `permissionsData` TEXT, PRIMARY KEY(`type_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `alerts_report` (`alert_id` INTEGER, `alert_name` TEXT, `latest_alert_epoch` INTEGER, `isNew` INTEGER NOT NULL, `dataExpiryTime` INTEGER NOT NULL, PRIMARY KEY(`alert_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 keeps a single row in room_master_table, holding
        // the identity hash for later checks.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad07a5a948b2ee4f2d412373916aaebb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `notification_events`");
        _db.execSQL("DROP TABLE IF EXISTS `permissions_response`");
        _db.execSQL("DROP TABLE IF EXISTS `alerts_report`");
        // After the tables are dropped, each registered callback is told through
        // onDestructiveMigration.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the database in mDatabase and initialises the invalidation tracker before the
        // callbacks' onOpen, so those callbacks run only after this instance holds the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers left after a migration.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // TableInfo.Column arguments are name, type affinity, not-null flag, primary-key position
        // (0 means not part of the key), default value and how the column was created. For
        // example, uniqueId is not-null with key position 1.
        final HashMap<String, TableInfo.Column> _columnsNotificationEvents = new HashMap<String, TableInfo.Column>(5);
        _columnsNotificationEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsNotificationEvents.put("state", new TableInfo.Column("state", "INTEGER", false, 0, null, 1));
        _columnsNotificationEvents.put("failure_reason", new TableInfo.Column("failure_reason", "TEXT", false, 0, null, 1));
        _columnsNotificationEvents.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0, null, 1));
        _columnsNotificationEvents.put("uniqueId", new TableInfo.Column("uniqueId", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationEvents = new TableInfo("notification_events", _columnsNotificationEvents, _foreignKeysNotificationEvents, _indicesNotificationEvents);
        final TableInfo _existingNotificationEvents = TableInfo.read(_db, "notification_events");
        // Validation stops at the first table whose stored schema differs from the expected one,
        // and the failure message holds both descriptions. Tables after it are not checked.
        if (! _infoNotificationEvents.equals(_existingNotificationEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "notification_events(com.ixlevio.notification.model.NotificationEvent).\n"
                  + " Expected:\n" + _infoNotificationEvents + "\n"
                  + " Found:\n" + _existingNotificationEvents);
        }
        final HashMap<String, TableInfo.Column> _columnsPermissionsResponse = new HashMap<String, TableInfo.Column>(2);
        _columnsPermissionsResponse.put("type_id", new TableInfo.Column("type_id", "INTEGER", false, 1, null, 1));
        _columnsPermissionsResponse.put("permissionsData", new TableInfo.Column("permissionsData", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPermissionsResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPermissionsResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPermissionsResponse = new TableInfo("permissions_response", _columnsPermissionsResponse, _foreignKeysPermissionsResponse, _indicesPermissionsResponse);
        final TableInfo _existingPermissionsResponse = TableInfo.read(_db, "permissions_response");
        if (! _infoPermissionsResponse.equals(_existingPermissionsResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "permissions_response(com.ixlevio.accesscontrol.model.PermissionsData).\n"
                  + " Expected:\n" + _infoPermissionsResponse + "\n"
                  + " Found:\n" + _existingPermissionsResponse);
        }
        final HashMap<String, TableInfo.Column> _columnsAlertsReport = new HashMap<String, TableInfo.Column>(5);
        _columnsAlertsReport.put("alert_id", new TableInfo.Column("alert_id", "INTEGER", false, 1, null, 1));
        _columnsAlertsReport.put("alert_name", new TableInfo.Column("alert_name", "TEXT", false, 0, null, 1));
        _columnsAlertsReport.put("latest_alert_epoch", new TableInfo.Column("latest_alert_epoch", "INTEGER", false, 0, null, 1));
        _columnsAlertsReport.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, 1));
        _columnsAlertsReport.put("dataExpiryTime", new TableInfo.Column("dataExpiryTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlertsReport = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlertsReport = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlertsReport = new TableInfo("alerts_report", _columnsAlertsReport, _foreignKeysAlertsReport, _indicesAlertsReport);
        final TableInfo _existingAlertsReport = TableInfo.read(_db, "alerts_report");
        if (! _infoAlertsReport.equals(_existingAlertsReport)) {
          return new RoomOpenHelper.ValidationResult(false, "alerts_report(com.ixlevio.alertsAndSubscriptions.model.Alert).\n"
                  + " Expected:\n" + _infoAlertsReport + "\n"
                  + " Found:\n" + _existingAlertsReport);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ad07a5a948b2ee4f2d412373916aaebb", "7190bed13dd8a7bb4436c5a95f4fd44b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // This is a blocking write, so calling it on the main thread fails at this check before the
    // database is touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `notification_events`");
      _db.execSQL("DELETE FROM `permissions_response`");
      _db.execSQL("DELETE FROM `alerts_report`");
      super.setTransactionSuccessful();
    } finally {
      // Runs on success or failure. The full WAL checkpoint writes the deletions into the main
      // file, and VACUUM is skipped while an outer transaction is still open because SQLite does
      // not allow VACUUM inside a transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters its generated implementation says it needs.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NotificationEventDao.class, NotificationEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PermissionsDao.class, PermissionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AlertsDao.class, AlertsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
