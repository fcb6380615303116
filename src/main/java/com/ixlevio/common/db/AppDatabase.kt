/*
 * Exposes the three DAOs through one Room database, created lazily and kept for the whole process.
 */
package com.ixlevio.common.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ixlevio.accesscontrol.model.PermissionsDao
import com.ixlevio.alertsAndSubscriptions.model.AlertsDao
import com.ixlevio.notification.model.NotificationEventDao

/**
 * The app's local database: pending notification events, cached permissions and alert reports.
 * AppDatabase_Impl implements it. Its small tables are read and written from network callbacks on
 * the main thread.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getNotificationEventDao(): NotificationEventDao

    abstract fun getPermissionsDao(): PermissionsDao

    abstract fun getAlertsDao(): AlertsDao

    companion object {
        /**
         * Volatile plus the second null check inside synchronized make concurrent first callers
         * build the database once, and every thread sees the finished instance.
         */
        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                // Builds from the application context, so the singleton holds no activity
                // whichever context was passed in.
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "ixlevio.db")
                    .allowMainThreadQueries().build().also { instance = it }
            }
    }
}
