/*
 * Checks in the background whether a newer app version exists, and shows an update screen when the
 * server's answer changes the stored update state. onHandleWork injects dependencies, reads the
 * installed version code and passes it to the update API with a callback. The callback compares
 * the response with three values kept in the non-deleting preferences and saves the new ones. It
 * then opens either the forced-update screen through the navigator or the regular update activity.
 */
package com.ixlevio.common.async

import android.content.Intent
import androidx.core.app.JobIntentService
import com.ixlevio.common.activity.AppUpdateActivity
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.util.AppUtils
import com.ixlevio.landing.updater.UpdateCallback
import com.ixlevio.landing.updater.UpdateHttpApiService
import com.ixlevio.landing.updater.UpdatePreferenceKeys
import com.ixlevio.landing.updater.model.UpdateResponse
import javax.inject.Inject

class AppUpdateIntentService : JobIntentService() {

    @Inject
    lateinit var updateHttpApiService: UpdateHttpApiService

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    override fun onHandleWork(intent: Intent) {
        val prefs = PrefsManager.getNonDeleting()
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        val appCode = AppUtils.getVersionCode()
        updateHttpApiService.checkForUpdate(
                appCode,
                AppUpdateCallback(
                        appCode,
                        prefs,
                        this
                )
        )
    }

    class AppUpdateCallback(
            private val version: Int,
            private val prefs: PrefsManager,
            private val service: AppUpdateIntentService
    ) : UpdateCallback<UpdateResponse> {


        override fun onResponse(response: UpdateResponse) {
            val nextVersion = response.nextVersion
            // Only a strictly newer version counts: with version 40, a nextVersion of 40 or lower
            // leaves the preferences and the screen untouched.
            if (version < nextVersion) {
                val updateAvailableKey = UpdatePreferenceKeys.keys.updateAvailableKey()
                val isUpdateAvailable = prefs.getBoolean(updateAvailableKey, false)
                val forceUpdateKey = UpdatePreferenceKeys.keys.forceUpdateKey()
                val isForceUpdate = prefs.getBoolean(forceUpdateKey, false)
                val nextVersionKey = UpdatePreferenceKeys.keys.nextVersionKey()
                // The -1 default stands for nothing stored yet, so on a first check it differs
                // from any nextVersion above a valid version code and the state gets saved.
                val prevNextVersion = prefs.getInt(nextVersionKey, -1)
                // Only react when the stored update state differs from the server response
                if (prevNextVersion != nextVersion || isForceUpdate != response.forceUpdate || isUpdateAvailable != response.updateAvailable) {
                    // All three values are saved before any screen opens, so a repeat of the same
                    // response, e.g. nextVersion 41 with the same flags, fails the check above and
                    // shows nothing again.
                    prefs.putBoolean(UpdatePreferenceKeys.keys.forceUpdateKey(), response.forceUpdate)
                    prefs.putBoolean(UpdatePreferenceKeys.keys.updateAvailableKey(), response.updateAvailable)
                    prefs.putInt(UpdatePreferenceKeys.keys.nextVersionKey(), nextVersion)
                    // A forced update goes through the navigator. Otherwise the update activity is
                    // started directly from the service context, in a new task as a service must.
                    if (response.forceUpdate) {
                        service.activityNavigator.openForceUpdateScreen(service.baseContext)
                    } else {
                        service.startActivity(Intent(service.baseContext, AppUpdateActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                }
            }
        }

        override fun onFailure(message: String) {

        }
    }

}
