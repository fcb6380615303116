/*
 * Gives BaseFragment the subscriptions layout and screen name, and does no component setup.
 */
package com.ixlevio.alertsAndSubscriptions.framgents

import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment

class SubscriptionsFragment: BaseFragment() {
    override fun setViewId(): Int= R.layout.fragment_subscriptions

    override fun setupComponents() {

    }

    override fun getScreenName()= "Subscription fragment"
}
