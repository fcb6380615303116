/*
 * Shows the card settings screen. The fragment injects from the app component, turns off its
 * options menu and lets the base class's setupUI inflate the layout; setupController then wraps
 * the resulting view in a CardSettingController. When the view is destroyed, only the controller
 * is told to clean up, and the component is not released here.
 */
package com.ixlevio.cards.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import com.ixlevio.R
import com.ixlevio.cards.controller.CardSettingController
import com.ixlevio.common.base.LocoBaseFragment
import com.ixlevio.di.component.AppComponentHolder

class CardSettingFragment : LocoBaseFragment() {
    private var controller: CardSettingController? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        setHasOptionsMenu(false)
        return setupUI(inflater, container, R.layout.fragment_card_setting)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller stays null until setupController has run.
        controller?.onDestroy()
    }

    override fun getScreenName(): String? {
        return null
    }

    override fun onMenuItemActionExpand() {}

    override fun onMenuItemActionCollapse() {}

    override fun initSearch(searchView: SearchView) {}

    override fun setupController(view: View) {
        controller = CardSettingController(view)
    }

    companion object {
        fun newInstance(): CardSettingFragment {
            return CardSettingFragment()
        }
    }
}
