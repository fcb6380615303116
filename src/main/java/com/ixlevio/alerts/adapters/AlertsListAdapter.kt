/*
 * Shows a paged list of alerts, marking each new one with a red dot and opening its detail screen
 * on tap. The navigator is injected in init. Loading changes reported by the base are forwarded to
 * showLoaderListener. The diff callback matches rows by alertId and redraws matched rows when
 * Alert equality fails. A tap clears the dot on the view first and then tries to navigate.
 */
package com.ixlevio.alerts.adapters

import android.content.Context
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.ixlevio.R
import com.ixlevio.alertsAndSubscriptions.model.Alert
import com.ixlevio.binding.ItemAlertsListBinding
import com.ixlevio.common.base.BasePagedAdapter
import com.ixlevio.common.base.PagingData
import com.ixlevio.core.BooleanCallback
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.core.viewholder.BaseViewHolder
import com.ixlevio.inject.ActivityNavigator
import javax.inject.Inject

class AlertsListAdapter(
    alertsList: List<Alert>,
    private val showLoaderListener: BooleanCallback
) : BasePagedAdapter<Alert>(alertsList) {
    /**
     * Set by the app component's inject call in init; reading it before then throws.
     */
    @Inject
    lateinit var activityNavigator: ActivityNavigator

    init {
        // Injection runs here so that activityNavigator is set before any row can be tapped.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    override fun createHolderForView(
        view: View,
        position: Int
    ): BaseViewHolder<Alert> {
        // Holders made here get no binding, so every safe call in bind is skipped for them and the
        // row shows nothing.
        return AlertsListViewHolder(view)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<Alert> {
        val binding = ItemAlertsListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // This path passes the binding, so rows built here show the name, the dot and the click
        // handling.
        return AlertsListViewHolder(binding.root, binding)
    }

    override fun setLoading(loading: Boolean) {
        // The listener decides what loading looks like, because this adapter only passes the flag
        // on.
        showLoaderListener.onResult(loading)
    }

    inner class AlertsListViewHolder(
        private val view: View,
        val binding: ItemAlertsListBinding? = null
    ) : BaseViewHolder<Alert>(view) {
        override fun bind(t: Alert) {
            binding?.tvAlertName?.setText(t.alertName)
            // Resource 0 in the end slot removes a dot left behind by a recycled row that had
            // shown a new alert.
            val dotIconResId = if (t.isNew) {
                R.drawable.bg_shape_dot_red
            } else {
                0
            }
            binding?.tvAlertName?.setCompoundDrawablesWithIntrinsicBounds(
                0, 0,
                dotIconResId,
                0
            )

            binding?.flAlert?.setOnClickListener {
                onItemClick(t, it)
            }
        }

        override fun onViewRecycled() {}
        private fun onItemClick(alert: Alert, view: View) {
            // This clears the dot on the view only and leaves the Alert object unchanged.
            binding?.tvAlertName?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            openAlertDetail(view.context, alert)
        }
    }

    private fun openAlertDetail(
        context: Context,
        alert: Alert
    ) {
        val id = alert.alertId
        val name = alert.alertName
        // An alert without an id or a name is not opened, so the tap only clears the dot.
        if (id != null && name != null) {
            activityNavigator.launchAlertDetail(
                context,
                id.toLong(),
                name
            )
        }
    }

    override fun getInitialState(): Pair<PagingData<Alert>, Boolean>? = null
    override fun getLayoutResId(position: Int): Int {
        return R.layout.item_alerts_list
    }

    override fun getDiffCallback(): DiffUtil.ItemCallback<Alert> {
        return object : DiffUtil.ItemCallback<Alert>() {
            override fun areItemsTheSame(
                oldItem: Alert,
                newItem: Alert
            ): Boolean {
                return oldItem.alertId == newItem.alertId
            }

            override fun areContentsTheSame(
                oldItem: Alert,
                newItem: Alert
            ): Boolean {
                // Rows with the same alertId are redrawn when Alert's equals reports a difference.
                return oldItem == newItem
            }
        }
    }
}
