package com.ixlevio.common.controller

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Shows one of several registered fragments, each under its own key and title, in a container.
 */
class FragmentSwitcher(private val fragmentManager: FragmentManager, private val name: String) {
    private val entries = LinkedHashMap<String, Entry>()

    fun add(key: String, @StringRes titleResId: Int, factory: () -> Fragment) {
        entries[key] = Entry(key, titleResId, factory)
    }

    fun select(key: String): Entry = entries[key] ?: throw IllegalArgumentException("$name has no fragment $key")

    inner class Entry(val key: String, @StringRes val titleResId: Int, private val factory: () -> Fragment) {
        fun show(@IdRes containerId: Int, addToBackStack: Boolean) {
            val transaction = fragmentManager.beginTransaction().replace(containerId, factory(), key)
            if (addToBackStack) transaction.addToBackStack(key)
            transaction.commit()
        }
    }
}
