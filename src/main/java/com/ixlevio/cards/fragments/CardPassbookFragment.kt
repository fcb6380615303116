/*
 * Shows the card passbook screen. After app-component injection, the base class's setupUI builds
 * the view, and setupController hands that view to a CardPassbookController. Unlike the settings
 * screen, this fragment releases the app component as soon as its view is destroyed, and then
 * tells the controller to clean up.
 */
package com.ixlevio.cards.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import com.ixlevio.R
import com.ixlevio.cards.passbook.CardPassbookController
import com.ixlevio.common.base.LocoBaseFragment
import com.ixlevio.di.component.AppComponentHolder

class CardPassbookFragment : LocoBaseFragment() {
    private var controller: CardPassbookController? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        // Turns off the options menu for this screen.
        setHasOptionsMenu(false)
        return setupUI(inflater, container, R.layout.fragment_card_passbook)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The release runs after super.onDestroyView and before the controller's own onDestroy.
        AppComponentHolder.get().release()
        controller?.onDestroy()
    }

    private fun createController(view: View) {
        controller = CardPassbookController(view)
    }

    override fun getScreenName(): String? {
        return null
    }

    override fun onMenuItemActionExpand() {}

    override fun onMenuItemActionCollapse() {}

    override fun initSearch(searchView: SearchView) {}

    override fun setupController(view: View) {
        createController(view)
    }

    companion object {
        fun newInstance(): CardPassbookFragment {
            return CardPassbookFragment()
        }
    }
}
