package com.ixlevio

import android.content.Context

import h.z

/**
 * Both hooks have empty bodies, so calling them changes nothing.
 */
object AppStartup {
    fun configure(builder: z.a) {}
    fun initialize(applicationContext: Context) {}
}
