/*
 * Keeps the general permissions in a volatile field and the navigation tab permissions in
 * LiveData. loadCached restores both from the permissions table, and
 * PermissionChecker.fetchPermissions fetches them from the server and writes them back. Both run
 * on one single-thread executor, so they never overlap and run in the order they were submitted.
 * Each set is stored as a JSON row keyed by TYPE_PERMISSIONS or TYPE_NAVIGATION_TABS, and every
 * getter returns null until one of these has filled it.
 */
package com.ixlevio.permissions.manager

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.ixlevio.accesscontrol.model.NavigationTabsPermissionsModel
import com.ixlevio.accesscontrol.model.Permission
import com.ixlevio.accesscontrol.model.PermissionsData
import com.ixlevio.accesscontrol.model.PermissionsModel
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.db.AppDatabase
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.events.language.LanguageEvent
import com.ixlevio.network.api.ApiService
import java.util.concurrent.Executors
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * The signed-in user's permissions: fetched from the server, cached in the permissions table, and
 * read by the screens to show or hide what the user may not do.
 */
object AccessControlManager {
    /**
     * Row keys in the permissions table, one row per permission set.
     */
    private const val TYPE_PERMISSIONS = 0
    private const val TYPE_NAVIGATION_TABS = 1

    private val gson = Gson()
    /**
     * One thread, so a cache load and a fetch cannot write the same state at the same time.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Volatile, so a main-thread read sees the value the executor thread wrote.
     */
    @Volatile
    private var permissions: PermissionsModel? = null
    /**
     * Written with postValue because it is always set from the executor thread.
     */
    private val navigationTabs = MutableLiveData<NavigationTabsPermissionsModel?>()

    private fun current(): PermissionsModel? = permissions

    val managePermissions: Permission? get() = current()?.manage
    val primaryPermissions: Permission? get() = current()?.primary
    val secondaryPermissions: Permission? get() = current()?.secondary

    fun getPermissions(): Permission? = current()?.documents
    fun getReadWritePermissions(): Permission? = current()?.readWrite
    fun getFastagsPermissions(): Permission? = current()?.fastags

    /**
     * Whether a vehicle's permission mask holds the given permission bit.
     */
    fun hasPermission(permissionType: Long, vehiclePermissions: Long?): Boolean =
        vehiclePermissions != null && vehiclePermissions and permissionType != 0L

    /**
     * Loads the permissions cached by an earlier session, off the main thread.
     */
    fun loadCached() {
        executor.execute {
            val dao = AppDatabase.getInstance(LocoApplication.getInstance()).getPermissionsDao()
            // A missing row or missing data leaves the current value as it was.
            dao.getPermissionsByType(TYPE_PERMISSIONS)?.permissionsData?.let {
                permissions = gson.fromJson(it, PermissionsModel::class.java)
            }
            dao.getPermissionsByType(TYPE_NAVIGATION_TABS)?.permissionsData?.let {
                // Observers get the cached tabs on the main thread, after this task has finished
                // reading them.
                navigationTabs.postValue(gson.fromJson(it, NavigationTabsPermissionsModel::class.java))
            }
        }
    }

    /**
     * One shared instance, created lazily by its companion; the constructor is private.
     */
    class PermissionChecker private constructor() {
        @Inject
        lateinit var httpApiService: ApiService

        /**
         * Fetches both permission sets, caches them, and posts
         * LanguageEvent("permission_update_on_language_change") when done, whatever the outcome;
         * onDone runs on the main thread after that.
         */
        @JvmOverloads
        fun fetchPermissions(onDone: () -> Unit = {}) {
            // Injection runs on every call and before the task is queued, so httpApiService is set
            // before the executor reads it.
            AppComponentHolder.getInstance().getAppComponent().inject(this)
            executor.execute {
                val dao = AppDatabase.getInstance(LocoApplication.getInstance()).getPermissionsDao()
                // A thrown error or a null body both give null, so a failed fetch keeps the
                // previous permissions and their cached row.
                runCatching { httpApiService.getPermissions().execute().body() }.getOrNull()?.let {
                    permissions = it
                    // upsert replaces the stored row for this type.
                    dao.upsert(PermissionsData(TYPE_PERMISSIONS, gson.toJson(it)))
                }
                // Fetched independently of the first set, so one can succeed while the other
                // fails.
                runCatching { httpApiService.getNavbarPermissions().execute().body() }.getOrNull()?.let {
                    navigationTabs.postValue(it)
                    dao.upsert(PermissionsData(TYPE_NAVIGATION_TABS, gson.toJson(it)))
                }
                // Posted even when both fetches failed.
                EventBus.getDefault().post(LanguageEvent("permission_update_on_language_change"))
                // onDone is posted to the main looper, so it runs after the event has been posted
                // and off the executor thread.
                Handler(Looper.getMainLooper()).post(onDone)
            }
        }

        companion object {
            /**
             * Created on the first call to getInstance.
             */
            private val checker by lazy { PermissionChecker() }

            fun getInstance(): PermissionChecker = checker

            fun getNavigationTabsPermissions(): LiveData<NavigationTabsPermissionsModel?> = navigationTabs

            /**
             * This and maintenanceReminderPermissions return the same maintenance entry, and both
             * are null until permissions load.
             */
            fun getMaintenancePermissions(): Permission? = permissions?.maintenance

            fun maintenanceReminderPermissions(): Permission? = permissions?.maintenance

            fun getDocumentPermissions(): Permission? = permissions?.documents

            fun getManagePermissions(): Permission? = permissions?.manage

            /**
             * Whether the alerts tab is open to the user.
             */
            fun hasAccess(): Boolean? = navigationTabs.value?.alerts

            /**
             * Bitwise test: with a mask of 0b0110 and a type of 0b0010, the AND gives 2, which is
             * not 0, so the result is true. A null mask always gives false.
             */
            fun hasPermission(permissionType: Long, vehiclePermissions: Long?): Boolean =
                AccessControlManager.hasPermission(permissionType, vehiclePermissions)
        }
    }
}
