/*
 * Runs the app's launcher activity against the backend that BackendRule serves, then prints what
 * the first screen shows and saves it as a PNG, so startup can be seen without a device.
 */
package com.ixlevio

import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.screenTexts
import com.ixlevio.testing.screenshot
import com.ixlevio.testing.startLauncher
import com.ixlevio.testing.waitUntil
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): the launcher from the manifest under Robolectric, with the stub
 * backend running. It prints the texts of the first screen and writes target/first-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val backendRule = BackendRule()

    @Test
    fun start() {
        val activity = startLauncher()
        waitUntil { true }
        println("=== ${activity.javaClass.simpleName} (backend at ${backendRule.backend.baseUrl})")
        screenTexts(activity.window.decorView).forEach { println("  $it") }
        // The path is relative to the directory the test runs in.
        val png = screenshot(activity, File("target/first-screen.png"))
        println("=== screenshot: ${png.absolutePath}")
    }
}
