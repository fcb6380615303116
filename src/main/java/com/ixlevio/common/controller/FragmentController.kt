/*
 * Entries are kept in registration order under their tag, each with a title resource and a
 * factory. show builds a new fragment from the factory every time and replaces the container's
 * content with it. The name appears only in the error that getEntry throws.
 */
package com.ixlevio.common.controller

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Shows one of several registered fragments, each under its own tag and title, in a container.
 */
class FragmentController(private val fragmentManager: FragmentManager, private val name: String) {
    private val entries = LinkedHashMap<String, Entry>()

    fun getManager(): FragmentManager = fragmentManager

    fun register(tag: String, @StringRes titleResId: Int, factory: () -> Fragment) {
        // Registering a tag again replaces the earlier entry but keeps its original place in the
        // order.
        entries[tag] = Entry(tag, titleResId, factory)
    }

    fun findFragmentEntry(tag: String): Entry? = entries[tag]

    /**
     * Throws IllegalArgumentException for an unregistered tag; findFragmentEntry returns null
     * instead.
     */
    fun getEntry(tag: String): Entry = entries[tag] ?: throw IllegalArgumentException("$name has no fragment $tag")

    inner class Entry(val tag: String, @StringRes val titleResId: Int, private val factory: () -> Fragment) {
        fun createFragment(): Fragment = factory()

        fun show(@IdRes containerId: Int, addToBackStack: Boolean) {
            val transaction = fragmentManager.beginTransaction().replace(containerId, createFragment(), tag)
            if (addToBackStack) transaction.addToBackStack(tag)
            transaction.commit()
        }

        /** Removes the fragment shown under this tag, if any. */
        fun remove() {
            fragmentManager.findFragmentByTag(tag)?.let { fragmentManager.beginTransaction().remove(it).commit() }
        }
    }
}
