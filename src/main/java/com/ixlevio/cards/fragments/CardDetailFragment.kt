/*
 * Shows one card's detail screen. The fragment reads a card id from its arguments, builds a
 * card-detail Dagger component for that id, inflates a view binding and gives the binding to a
 * CardDetailController created in setupController. The base class's getBindingRootView reads the
 * binding, so it is inflated before setupUI runs. An EventBus message with the text
 * reinit_card_detail_component releases and rebuilds the component. Teardown is split:
 * onDestroyView drops the controller and the EventBus subscription, and onDetach releases the
 * component.
 */
package com.ixlevio.cards.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import com.ixlevio.R
import com.ixlevio.binding.CardDetailBinding
import com.ixlevio.cards.controller.CardDetailController
import com.ixlevio.common.base.LocoBaseFragment
import com.ixlevio.common.manager.data.DataManager
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.exceptions.MessageException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CardDetailFragment : LocoBaseFragment() {
    private var controller: CardDetailController? = null
    private var cardId: Long? = null
    private lateinit var binding: CardDetailBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This is null when no arguments bundle was set; if the bundle lacks the key,
        // Bundle.getLong returns 0.
        cardId = arguments?.getLong(ARG_CARD_ID)
        AppComponentHolder.get().cardDetailComponent(this, cardId).inject(this)
        // This must come before setupUI, because getBindingRootView reads this lateinit binding.
        binding = CardDetailBinding.inflate(inflater)
        return setupUI(inflater, container, R.layout.fragment_card_detail_1)
    }

    override fun getBindingRootView(): View {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        controller?.onDestroy()
        // The check lets teardown also work when the fragment never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // destroying dagger component on detach.
        AppComponentHolder.get().release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReinitComponent(event: MessageException) {
        if (event.message == "reinit_card_detail_component") {
            reinitComponent()
        }
    }

    override fun setupController(view: View) {
        controller = CardDetailController(requireContext(), binding)
    }

    override fun onMenuItemActionExpand() {}

    override fun onMenuItemActionCollapse() {}

    override fun initSearch(searchView: SearchView) {}

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
    }

    override fun getScreenName(): String {
        val card = DataManager.getInstance().getCard(cardId)
        // Type 2 selects the prepaid name; any other type, or no card found for the id, gives the
        // fuel name.
        return if (card?.cardType == 2) {
            "Card_card_item_Prepaid"
        } else {
            "Card_card_item_Fuel"
        }
    }

    private fun reinitComponent() {
        AppComponentHolder.get().release()// release existing instance of component
        setupComponent() // re initialize the component
    }

    companion object {
        private const val ARG_CARD_ID = "card_id"

        fun newInstance(cardId: Long): CardDetailFragment {
            val args = Bundle()
            val fsFragment = CardDetailFragment()
            args.putLong(ARG_CARD_ID, cardId)
            fsFragment.arguments = args
            return fsFragment
        }
    }
}
