/*
 * Drives the language chooser opened from the login screen. The test waits for the three-entry
 * list and checks that Save starts disabled. It then picks the second entry and saves, and expects
 * the saved locale to read "hi" and a new activity of this package to be started.
 */
package com.ixlevio.profile

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.common.activity.FragmentHostActivity
import com.ixlevio.core.util.LanguageUtils
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.app
import com.ixlevio.testing.startLauncher
import com.ixlevio.testing.startNext
import com.ixlevio.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    @get:Rule
    val backendRule = BackendRule()

    @Test
    fun languageChosenFromLoginIsSavedAndTheAppRestarts() {
        val login = startLauncher()
        login.findViewById<TextView>(R.id.change_language)!!.performClick()
        val screen = startNext<FragmentHostActivity>()
        val list = screen.findViewById<RecyclerView>(R.id.language_recyclerview)!!
        waitUntil { list.adapter?.itemCount == 3 }
        val save = screen.findViewById<TextView>(R.id.button_save)!!
        assertFalse(save.isEnabled)
        // The list has no real window here, so it is measured and laid out by hand to make it
        // create its rows; without this getChildAt(1) would return null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(1).performClick()
        waitUntil { save.isEnabled }
        save.performClick()
        assertEquals("hi", LanguageUtils.getSavedLocale(app))
        // nextStartedActivity takes the intent the chooser started off the queue. Only its package
        // is compared, so any activity of this app counts as the restart.
        assertEquals(app.packageName, shadowOf(screen).nextStartedActivity.component!!.packageName)
    }
}
