/*
 * Shows a single web page in a WebView built in code, with no layout file, loading the Vahan URL
 * that ServerConfig provides.
 */
package com.ixlevio.features.vahan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.ixlevio.core.ServerConfig
import com.ixlevio.data.flags.FeatureFlagManager

/**
 * The Vahan tab: the vehicle registry lookup, a page of the account's Vahan web URL.
 */
class VahanInfoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            // JavaScript is switched on so the page's scripts run; WebView has it off by default.
            settings.javaScriptEnabled = true
            loadUrl(ServerConfig.getInstance().getVahaanWebUrl())
        }

    companion object {
        /**
         * Reads the vahan_info flag on each call.
         */
        fun isEnabled(): Boolean = FeatureFlagManager.getInstance().isEnabled("vahan_info")

        fun newInstance() = VahanInfoFragment()
    }
}
