/*
 * Shows FAQ text about a wallet balance requirement, with a header built from fragment arguments
 * and a button that opens the wallet. newInstance packs the amount, title and free-flow flag into
 * the arguments. onViewCreated fills the header and then one of two fixed sets of four
 * question-answer pairs, chosen by that flag. The view binding lives only between onCreateView and
 * onDestroyView.
 */
package com.ixlevio.landing.dashboard.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixlevio.R
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.util.ToastUtils
import com.ixlevio.binding.WalletFaqBinding
import com.ixlevio.network.NetworkUtils

class WalletFaqFragment : Fragment() {
    /**
     * Every access goes through ?., so calls made after onDestroyView, when this is null, change
     * nothing.
     */
    private var binding: WalletFaqBinding? = null

    private val isFreeFlow: Boolean
        get() = requireArguments().getBoolean("free_flow")

    private fun populateHeader() {
        // Reads arguments with ?. here, so a missing bundle or title leaves the text null.
        binding?.title?.text = arguments?.getString("mab_or_mmb_title")
        // A null amount falls back to the hyphen placeholder, and either way the string is passed
        // as the single format argument of price_format.
        binding?.amount?.text = String.format(
            getString(R.string.price_format),
            requireArguments().getString("mab_or_mmb_amount") ?: getString(R.string.hyphen_no_data)
        )
        populateFaqs()
    }

    private fun populateFaqs() {
        if (isFreeFlow) {
            binding?.faq1Question?.text = getString(R.string.mmb_faq_que1)
            binding?.faq2Question?.text = getString(R.string.mmb_faq_que2)
            binding?.faq3Question?.text = getString(R.string.mmb_faq_que3)
            binding?.faq4Question?.text = getString(R.string.mmb_faq_que4)
            binding?.faq1Answer?.text = getString(R.string.mmb_faq_ans1)
            binding?.faq2Answer?.text = getString(R.string.mmb_faq_ans2)
            binding?.faq3Answer?.text = getString(R.string.mmb_faq_ans3)
            binding?.faq4Answer?.text = getString(R.string.mmb_faq_ans4)
        } else {
            binding?.faq1Question?.text = getString(R.string.what_is_the_minimum_account_balance_mab)
            binding?.faq2Question?.text = getString(R.string.mab_faq_que2)
            binding?.faq3Question?.text = getString(R.string.mab_faq_que3)
            binding?.faq4Question?.text = getString(R.string.mab_faq_que4)
            binding?.faq1Answer?.text = getString(R.string.mab_faq_ans1)
            binding?.faq2Answer?.text = getString(R.string.mab_faq_ans2)
            binding?.faq3Answer?.text = getString(R.string.mab_faq_ans3)
            binding?.faq4Answer?.text = getString(R.string.mab_faq_ans4)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WalletFaqBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after its view is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        populateHeader()
        // Without a network only a toast is shown and no navigation happens.
        binding?.actionButton?.setOnClickListener {
            if (NetworkUtils.isNetworkAvailable())
                ActivityNavigator().openWallet(
                    requireActivity(),
                    2
                )
            else ToastUtils.showToastRes(R.string.no_internet)
        }
    }

    companion object WalletFaqFragmentFactory {
        private const val IS_FREE_FLOW = "free_flow"
        private const val AMOUNT = "mab_or_mmb_amount"
        private const val TITLE = "mab_or_mmb_title"
        /**
         * tag is stored as the amount and feature as the title. Either may be null, and the
         * fragment then shows the placeholder amount or an empty title.
         */
        fun newInstance(tag: String?, feature: String?, isFreeFlow: Boolean): WalletFaqFragment {
            val f = WalletFaqFragment()
            val args = Bundle()
            args.putString(AMOUNT, tag)
            args.putString(TITLE, feature)
            args.putBoolean(IS_FREE_FLOW, isFreeFlow)
            f.arguments = args
            return f
        }
    }
}
