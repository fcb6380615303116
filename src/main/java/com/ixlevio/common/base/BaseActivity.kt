package com.ixlevio.common.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.ixlevio.core.startup.AppInitializer
import com.phrase.android.sdk.Phrase

open class BaseActivity :
  AppCompatActivity()
{
  /**
   * The delegate from super is wrapped by Phrase's delegate, and every subclass gets the wrapped
   * one.
   */
  override fun getDelegate(): AppCompatDelegate =
    Phrase
      .getDelegate(
        this, super.getDelegate()
      )

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // This runs after super.onCreate each time any activity is created, and it is passed the
    // application context.
    AppInitializer.initialize(applicationContext)
  }
}
