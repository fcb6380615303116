/*
 * The negation of ActivityHelper.isSafeToNavigate, for callers that bail out early.
 */
package com.ixlevio.core.util.activity

import android.app.Activity

object ActivityStateUtils {
    @JvmStatic
    fun isFinishingOrDestroyed(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed
}
