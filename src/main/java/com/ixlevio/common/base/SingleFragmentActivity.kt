/*
 * setContentView looks for a toolbar in the new layout and makes it the action bar, so only
 * layouts set by resource id get the toolbar wiring. navigateTo replaces whatever the container
 * holds.
 */
package com.ixlevio.common.base

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.ixlevio.R

/**
 * An activity that shows one fragment at a time in its container, under a toolbar whose up arrow
 * goes back when isBackEnabled.
 */
abstract class SingleFragmentActivity : BaseActivity() {

    abstract fun getFragmentContainerId(): Int

    abstract fun isBackEnabled(): Boolean

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(isBackEnabled())
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like the back button, popping the back stack or leaving the activity.
        onBackPressed()
        return true
    }

    fun navigateTo(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        val transaction = supportFragmentManager.beginTransaction().replace(getFragmentContainerId(), fragment, tag)
        // The tag also names the back stack entry, so the same string can be used to pop back to
        // it.
        if (addToBackStack) transaction.addToBackStack(tag)
        transaction.commit()
    }
}
