/*
 * Shows the title and message of InAppNotifManager.campaign. The close button records the campaign
 * as closed by its id and then removes this fragment from its parent's manager. isFinished also
 * returns true when there is no campaign, so a host checking it shows nothing in that case.
 */
package com.ixlevio.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixlevio.R
import com.ixlevio.binding.InAppNotificationFragmentBinding
import com.ixlevio.shared.config.InAppNotifManager

/**
 * The active campaign's banner on a screen; closing it hides it for good.
 */
class InAppNotificationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        InAppNotificationFragmentBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The campaign is read once, when the view is created. When it is null the texts are left
        // empty, and closing only removes the fragment.
        val campaign = InAppNotifManager.campaign
        view.findViewById<TextView>(R.id.in_app_title).text = campaign?.title
        view.findViewById<TextView>(R.id.in_app_message).text = campaign?.message
        view.findViewById<View>(R.id.in_app_close).setOnClickListener {
            campaign?.let { InAppNotifManager.close(it.id) }
            // commit is asynchronous, so the fragment leaves on a later pass of the main thread.
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }

    /** Whether the user closed the campaign shown here. */
    fun isFinished(): Boolean = InAppNotifManager.campaign?.let { InAppNotifManager.isClosed(it.id) } ?: true

    companion object {
        const val TAG = "in_app_notification"
    }
}
