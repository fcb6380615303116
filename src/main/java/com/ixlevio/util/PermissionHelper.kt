package com.ixlevio.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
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

    @JvmStatic
    fun requestPermission(activity: Activity, permission: String, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
}
