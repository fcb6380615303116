package com.ixlevio.common.db;

import androidx.room.b1.g_2;
import androidx.room.c0;
import androidx.room.j0;
import androidx.room.t0;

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
  private volatile NotificationEventDao notificationEventDao;

  private volatile PermissionsDao permissionsDao;

  private volatile AlertsDao alertsDao;

  /**
   * Double-checked locking: the volatile field lets threads skip the lock once set, and the lock
   * on this ensures each DAO is built only once per database instance.
   */
  @Override
  public AlertsDao getAlertsDao() {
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
  protected j0 e() {
    // No shadow tables or views; the three table names here must match the ones created and
    // dropped in the open callback.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new j0(this, _shadowTablesMap, _viewTables, "notification_events","permissions_response","alerts_report");
  }

  @Override
  protected androidx.sqlite.db.c_2 f(c0 configuration) {
    final t0 _openCallback = new t0(configuration, new t0.a(3) {
      @Override
      public void a(androidx.sqlite.db.b_2 _db) {
        // In notification_events, uniqueId is the AUTOINCREMENT key, so id may repeat across rows.
        _db.v("CREATE TABLE IF NOT EXISTS `notification_events` (`id` INTEGER NOT NULL, `state` INTEGER, `failure_reason` TEXT, `ts` INTEGER NOT NULL, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.v("CREATE TABLE IF NOT EXISTS `permissions_response` (`type_id` INTEGER, `permissionsData` TEXT, PRIMARY KEY(`type_id`))");
        _db.v("CREATE TABLE IF NOT EXISTS `alerts_report` (`alert_id` INTEGER, `alert_name` TEXT, `latest_alert_epoch` INTEGER, `isNew` INTEGER NOT NULL, `dataExpiryTime` INTEGER NOT NULL, PRIMARY KEY(`alert_id`))");
        _db.v("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash is the same string passed as the first hash after the callback; the two must
        // change together whenever the schema changes.
        _db.v("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad07a5a948b2ee4f2d412373916aaebb')");
      }

      @Override
      public void b(androidx.sqlite.db.b_2 _db) {
        // Drops exactly the tables created in a, then runs every registered callback's b in list
        // order.
        _db.v("DROP TABLE IF EXISTS `notification_events`");
        _db.v("DROP TABLE IF EXISTS `permissions_response`");
        _db.v("DROP TABLE IF EXISTS `alerts_report`");
        if (h != null) {
          for (int _i = 0, _size = h.size(); _i < _size; _i++) {
            h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(androidx.sqlite.db.b_2 _db) {
        if (h != null) {
          for (int _i = 0, _size = h.size(); _i < _size; _i++) {
            h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(androidx.sqlite.db.b_2 _db) {
        // Stores the database in a_4 and calls r before the h callbacks' c, so those callbacks run
        // only after this instance holds the open database.
        a_4 = _db;
        r(_db);
        if (h != null) {
          for (int _i = 0, _size = h.size(); _i < _size; _i++) {
            h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(androidx.sqlite.db.b_2 _db) {
      }

      @Override
      public void f(androidx.sqlite.db.b_2 _db) {
        androidx.room.b1.c_2.a(_db);
      }

      @Override
      protected t0.b_2 g(androidx.sqlite.db.b_2 _db) {
        // The third argument is true exactly for the NOT NULL columns (id, ts, uniqueId), and the
        // fourth gives the primary-key position: 1 for uniqueId, 0 for the rest.
        final HashMap<String, g_2.a> _columnsNotificationEvents = new HashMap<String, g_2.a>(5);
        _columnsNotificationEvents.put("id", new g_2.a("id", "INTEGER", true, 0, null, 1));
        _columnsNotificationEvents.put("state", new g_2.a("state", "INTEGER", false, 0, null, 1));
        _columnsNotificationEvents.put("failure_reason", new g_2.a("failure_reason", "TEXT", false, 0, null, 1));
        _columnsNotificationEvents.put("ts", new g_2.a("ts", "INTEGER", true, 0, null, 1));
        _columnsNotificationEvents.put("uniqueId", new g_2.a("uniqueId", "INTEGER", true, 1, null, 1));
        final HashSet<g_2.b_2> _foreignKeysNotificationEvents = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesNotificationEvents = new HashSet<g_2.d_2>(0);
        final g_2 _infoNotificationEvents = new g_2("notification_events", _columnsNotificationEvents, _foreignKeysNotificationEvents, _indicesNotificationEvents);
        final g_2 _existingNotificationEvents = g_2.a(_db, "notification_events");
        // Tables are checked in order, and the first mismatch is returned with its expected and
        // found descriptions; later tables are not compared.
        if (! _infoNotificationEvents.equals(_existingNotificationEvents)) {
          return new t0.b_2(false, "notification_events(com.ixlevio.notification.model.NotificationEvent).\n"
                  + " Expected:\n" + _infoNotificationEvents + "\n"
                  + " Found:\n" + _existingNotificationEvents);
        }
        final HashMap<String, g_2.a> _columnsPermissionsResponse = new HashMap<String, g_2.a>(2);
        // type_id is the primary key (position 1) but is declared without NOT NULL, so notNull is
        // false here, matching the CREATE statement.
        _columnsPermissionsResponse.put("type_id", new g_2.a("type_id", "INTEGER", false, 1, null, 1));
        _columnsPermissionsResponse.put("permissionsData", new g_2.a("permissionsData", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysPermissionsResponse = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesPermissionsResponse = new HashSet<g_2.d_2>(0);
        final g_2 _infoPermissionsResponse = new g_2("permissions_response", _columnsPermissionsResponse, _foreignKeysPermissionsResponse, _indicesPermissionsResponse);
        final g_2 _existingPermissionsResponse = g_2.a(_db, "permissions_response");
        if (! _infoPermissionsResponse.equals(_existingPermissionsResponse)) {
          return new t0.b_2(false, "permissions_response(com.ixlevio.accesscontrol.model.PermissionsData).\n"
                  + " Expected:\n" + _infoPermissionsResponse + "\n"
                  + " Found:\n" + _existingPermissionsResponse);
        }
        final HashMap<String, g_2.a> _columnsAlertsReport = new HashMap<String, g_2.a>(5);
        // As with type_id, alert_id is a nullable INTEGER primary key, while isNew and
        // dataExpiryTime are the only NOT NULL columns.
        _columnsAlertsReport.put("alert_id", new g_2.a("alert_id", "INTEGER", false, 1, null, 1));
        _columnsAlertsReport.put("alert_name", new g_2.a("alert_name", "TEXT", false, 0, null, 1));
        _columnsAlertsReport.put("latest_alert_epoch", new g_2.a("latest_alert_epoch", "INTEGER", false, 0, null, 1));
        _columnsAlertsReport.put("isNew", new g_2.a("isNew", "INTEGER", true, 0, null, 1));
        _columnsAlertsReport.put("dataExpiryTime", new g_2.a("dataExpiryTime", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysAlertsReport = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesAlertsReport = new HashSet<g_2.d_2>(0);
        final g_2 _infoAlertsReport = new g_2("alerts_report", _columnsAlertsReport, _foreignKeysAlertsReport, _indicesAlertsReport);
        final g_2 _existingAlertsReport = g_2.a(_db, "alerts_report");
        if (! _infoAlertsReport.equals(_existingAlertsReport)) {
          return new t0.b_2(false, "alerts_report(com.ixlevio.alertsAndSubscriptions.model.Alert).\n"
                  + " Expected:\n" + _infoAlertsReport + "\n"
                  + " Found:\n" + _existingAlertsReport);
        }
        return new t0.b_2(true, null);
      }
    }, "ad07a5a948b2ee4f2d412373916aaebb", "7190bed13dd8a7bb4436c5a95f4fd44b");
    final androidx.sqlite.db.c_2.b_2 _sqliteConfig = androidx.sqlite.db.c_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final androidx.sqlite.db.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  /**
   * Maps each DAO interface to the converters its implementation requires; a new DAO needs its own
   * entry here.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> l() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NotificationEventDao.class, NotificationEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PermissionsDao.class, PermissionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AlertsDao.class, AlertsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
