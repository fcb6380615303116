/*
 * Wraps the AndroidX compat calls for runtime permissions: a check is true only when the system
 * reports PERMISSION_GRANTED, and a request opens the system prompt for one permission. Callers
 * check first, request when the check fails, and get the answer in the activity's
 * onRequestPermissionsResult under the request code they passed.
 */
package com.ixlevio.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Checks and asks for one runtime permission. */
object PermissionHelper {
    @JvmStatic
    fun hasPermission(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Whether the app may read the files its screens show. */
    @JvmStatic
    fun isPermissionGranted(context: Context) = hasPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)

    /** Whether a report may be saved to Downloads: asked for only before Android 10. */
    @JvmStatic
    fun hasDownloadPermission(context: Context) = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
        hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * From Android 10 on, hasDownloadPermission is already true, so this request matters only
     * below that level.
     */
    @JvmStatic
    fun requestDownloadPermission(activity: Activity, requestCode: Int) =
        requestPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode)

    @JvmStatic
    fun requestPermission(activity: Activity, permission: String, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
}
