/*
 * Gives the exact negation of ActivityStateUtils.isFinishingOrDestroyed for the same activity.
 */
package com.ixlevio.core.util

import android.app.Activity

object ActivityHelper {
    /**
     * True while the activity can still start another screen: it is neither finishing nor
     * destroyed.
     */
    @JvmStatic
    fun isSafeToNavigate(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed
}
