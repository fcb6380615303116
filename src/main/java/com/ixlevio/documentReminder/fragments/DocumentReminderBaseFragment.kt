/*
 * Base for the reminder wizard screens: each subclass supplies a title and an initialize step,
 * which runs when its view is created. Edit mode changes the toolbar title and replaces the
 * options menu.
 */
package com.ixlevio.documentReminder.fragments

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import com.ixlevio.R
import com.ixlevio.documents.BaseFragment

abstract class DocumentReminderBaseFragment : BaseFragment() {
    abstract val screenTitle: String

    abstract fun initialize()
    private var isEditMode: Boolean = false

    /**
     * Switching the title here does not rebuild the menu; onCreateOptionsMenu reads isEditMode
     * only when the menu is next created.
     */
    fun setEditMode(boolean: Boolean) {
        isEditMode = boolean
        val title =
            if (boolean) getString(R.string.edit_reminder)
            else getString(R.string.add_reminder)
        setTitle(title)
    }

    override fun getScreenName(): String = screenTitle

    override fun setupComponents() {

    }

    /**
     * Outside edit mode the menu is left untouched. In edit mode the document-detail menu is shown
     * without its edit item.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (isEditMode) {
            menu.clear()
            inflater.inflate(R.menu.menu_document_detail, menu)
            menu.removeItem(R.id.edit)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initialize()
        setHasOptionsMenu(true)
    }

    override fun setViewId() = 0
}
