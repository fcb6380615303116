/*
 * Two startup hooks take an HTTP client builder and an application context, and both have empty
 * bodies.
 */
package com.ixlevio

import android.content.Context

import okhttp3.OkHttpClient

object AppStartup {
    fun configure(builder: OkHttpClient.Builder) {}
    fun initialize(applicationContext: Context) {}
}
