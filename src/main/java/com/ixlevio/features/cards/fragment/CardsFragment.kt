/*
 * Builds one list of rows from two in-memory caches: the cards in CardDataManager and the tags in
 * FasTagDataManager, each gated by its feature flag. onStart turns them into Row values, each with
 * a title, a detail line and an optional card id. It then installs a fresh RowAdapter. Only rows
 * that have a card id open a detail screen.
 */
package com.ixlevio.features.cards.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.common.manager.data.CardDataManager
import com.ixlevio.common.manager.data.FasTagDataManager
import com.ixlevio.data.flags.FeatureFlagManager
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.permissions.manager.AccessControlManager
import com.ixlevio.util.NumberFormats

/**
 * The cards tab: the account's cards, then its FASTags with their balance and state; a card opens
 * its detail. The rows are built again whenever the tab shows, so a balance changed on a card's
 * screen is current.
 */
class CardsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_cards, container, false)

    override fun onStart() {
        super.onStart()
        val view = requireView()
        // Cards come first, then FASTags, each in its cache order.
        val rows = ArrayList<Row>()
        // A missing card balance is shown as 0.0.
        if (isWalletEnabled()) CardDataManager.getInstance().dataList.forEach { card ->
            rows.add(Row(card.cardNumber, getString(R.string.price_format, NumberFormats.formatAmount(card.balance ?: 0.0)), card.id))
        }
        if (isFastagEnabled()) FasTagDataManager.getInstance().dataList.forEach { tag ->
            val status = getString(if (tag.isInitialised) R.string.fastag_active else if (tag.status == 2) R.string.fastag_blocked else R.string.fastag_applied)
            val balance = getString(R.string.price_format, NumberFormats.formatAmount(tag.balance ?: 0.0))
            // The detail joins the label, the balance and the status with dots; for example, a
            // blocked tag with balance 150 gives the FASTag label, the formatted 150 and the
            // blocked text. cardId is null, so the row opens nothing.
            rows.add(Row(tag.vehicleNumber, listOf(getString(R.string.fastag_text), balance, status).joinToString(" · "), null))
        }
        // The empty state shows only when neither source added a row, which includes the case
        // where both flags are off.
        view.findViewById<View>(R.id.empty_cards)!!.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        view.findViewById<RecyclerView>(R.id.card_list)!!.apply {
            // A new layout manager and adapter are set each time the tab starts, replacing the
            // previous rows.
            layoutManager = LinearLayoutManager(context)
            adapter = RowAdapter(rows)
        }
    }

    /**
     * cardId is null for FASTag rows.
     */
    private class Row(val title: String?, val detail: String, val cardId: Long?)

    private inner class RowAdapter(private val rows: List<Row>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            holder.itemView.findViewById<TextView>(R.id.vehicle_number)!!.text = row.title
            holder.itemView.findViewById<TextView>(R.id.vehicle_status)!!.text = row.detail
            // Passing null for rows without a card id clears any listener left on a recycled
            // holder.
            holder.itemView.setOnClickListener(row.cardId?.let { id -> View.OnClickListener { ActivityNavigator().openCardDetail(requireActivity(), id) } })
        }

        override fun getItemCount() = rows.size
    }

    companion object {
        fun isWalletEnabled(): Boolean = FeatureFlagManager.getInstance().isEnabled("wallet")

        fun isFastagEnabled(): Boolean =
            FeatureFlagManager.getInstance().isEnabled("fastag") && AccessControlManager.getFastagsPermissions()?.isReadable == true

        fun newInstance() = CardsFragment()
    }
}
