/*
 * Binds each fee detail of an add-money response to one row of item_txn_conv_fee. A null list
 * gives zero rows, and the holder fills the title, fee, subtitle and total from one FeeDetail.
 */
package com.ixlevio.payment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.AddMoneySuccessResponse

class FeeDetailAdapter(val feeDetails: List<AddMoneySuccessResponse.FeeDetail>?) :
    RecyclerView.Adapter<FeeDetailAdapter.FeeDetailViewHolder>() {
    /**
     * Rows exist only for indices below feeDetails.size, so this null check only repeats the guard
     * in getItemCount.
     */
    override fun onBindViewHolder(holder: FeeDetailViewHolder, position: Int) {
        feeDetails?.let {
            val addMoneyFeeDetail: AddMoneySuccessResponse.FeeDetail = it[position]
            holder.bind(addMoneyFeeDetail)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeeDetailViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.item_txn_conv_fee, parent, false)
        return FeeDetailViewHolder(view)
    }

    override fun getItemCount(): Int = feeDetails?.size ?: 0

    class FeeDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val context: Context
        /**
         * The title and fee are written only when non-null, and a null or empty subtitle hides its
         * view. The total is always written through the price_format resource.
         */
        fun bind(addMoneyFeeDetail: AddMoneySuccessResponse.FeeDetail) {
            addMoneyFeeDetail.paymentMethodTitle?.let {
                itemView.findViewById<TextView>(R.id.tv_txn_method_title).text = it
            }
            addMoneyFeeDetail.convenienceFee?.let {
                itemView.findViewById<TextView>(R.id.tv_txn_conv_fee).text = it
            }
            if(addMoneyFeeDetail.paymentMethodSubTitle.isNullOrEmpty())
                itemView.findViewById<TextView>(R.id.tv_txn_method_sub_title).visibility = View.GONE
            else
                itemView.findViewById<TextView>(R.id.tv_txn_method_sub_title).text =
                    addMoneyFeeDetail.paymentMethodSubTitle

            itemView.findViewById<TextView>(R.id.total_amt).text = String.format(context.getString(R.string.price_format), addMoneyFeeDetail.totalAmount?.toString())
        }

        init {
            // Captured once so bind can read string resources for the total.
            context = itemView.context!!
        }
    }

}
