/*
 * Base for the app's activities: it wraps the compat delegate in the one returned by
 * Phrase.getDelegate and runs the app-wide initializer on each creation.
 */
package com.ixlevio.common.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.ixlevio.core.startup.AppInitializer
import com.phrase.android.sdk.Phrase
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.inject.InstanceProvider

open class BaseActivity :
  AppCompatActivity()
{
  override fun getDelegate(): AppCompatDelegate =
    Phrase
      .getDelegate(
        this, super.getDelegate()
      )

  /** The navigator that opens the app's screens. */
  @JvmName("activityNavigatorOf")
  fun getActivityNavigator(): ActivityNavigator? = InstanceProvider.getInstance().get()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs after super.onCreate on every creation, and passes the application context rather than
    // the activity.
    AppInitializer.initialize(applicationContext)
  }
}
