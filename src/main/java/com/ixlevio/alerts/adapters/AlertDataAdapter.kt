/*
 * Shows a list of AlertData entries as label and value rows. The constructor hands the list to
 * mConfigList, and each onBindViewHolder call passes the entry at that position to the holder. The
 * holder writes the label and uses the no_value string when the value is null or blank.
 */
package com.ixlevio.alerts.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixlevio.R
import com.ixlevio.alertsAndSubscriptions.model.AlertData
import com.ixlevio.binding.ItemAlertDataBinding
import com.ixlevio.countrycode.BaseListAdapter
import com.ixlevio.core.viewholder.BaseViewHolder

class AlertDataAdapter(alertEventDetailList: List<AlertData>) : BaseListAdapter<AlertDataAdapter.AlertDataViewHolder, AlertData>() {

    init {
        mConfigList = alertEventDetailList
    }

    override fun onBindViewHolder(holder: AlertDataViewHolder, position: Int) {
        holder.bind(mConfigList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertDataViewHolder {
        val binding = ItemAlertDataBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AlertDataViewHolder(binding)
    }

    inner class AlertDataViewHolder(
        itemBinding: ItemAlertDataBinding
    ) : BaseViewHolder<AlertData>(itemBinding.root) {
        private val binding = itemBinding

        override fun bind(t: AlertData) {
            binding.tvAlertLabel.text = t.alertLabel

            // Set value or a placeholder when it is blank
            binding.tvAlertValue.text = if (t.alertValue.isNullOrBlank()) {
                binding.root.context.getString(R.string.no_value)
            } else {
                t.alertValue
            }
        }

        /**
         * There is nothing to release here, because bind overwrites both texts on every call.
         */
        override fun onViewRecycled() {}
    }
}
