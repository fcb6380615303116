/*
 * Loads one page of the selected card's transactions as soon as the controller is built and fills
 * a two-line ListView with them. Each row pairs description and amount on the first line with the
 * formatted day on the second, and an empty state shows when there are no rows. onDestroy cancels
 * the request if it is still running.
 */
package com.ixlevio.cards.passbook

import android.view.View
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView
import com.ixlevio.R
import com.ixlevio.cards.model.CardPassbook
import com.ixlevio.common.manager.data.CardDataManager
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.util.DateTimeUtils
import com.ixlevio.util.NumberFormats
import com.ixlevio.util.ToastUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The selected card's transactions, newest first, each with its date and amount. */
class CardPassbookController(private val view: View) {
    private var call: Call<CardPassbook>? = null

    init {
        val cardId = CardDataManager.getInstance().selectedCardId
        // With no selected card nothing is requested and the list is left untouched.
        if (cardId != null) {
            call = AppComponentHolder.getInstance().getAppComponent().apiService().getCardPassbook(cardId, 0, PAGE_SIZE)
            call?.enqueue(object : Callback<CardPassbook> {
                override fun onResponse(call: Call<CardPassbook>, response: Response<CardPassbook>) =
                    show(response.body()?.transactions.orEmpty())

                override fun onFailure(call: Call<CardPassbook>, t: Throwable) {
                    // Retrofit reports a cancel from onDestroy as a failure; the toast is skipped
                    // then, but the empty list is still shown.
                    if (!call.isCanceled) ToastUtils.showShortToast(t.message)
                    show(emptyList())
                }
            })
        }
    }

    private fun show(transactions: List<CardPassbook.CardTransaction>) {
        val context = view.context
        // createdAt is in seconds and multiplied to milliseconds, so 1,000 becomes 1,000,000; a
        // missing time leaves the second line blank.
        val rows = transactions.map {
            mapOf(
                LINE_1 to "${it.description.orEmpty()}  ${context.getString(R.string.price_format, NumberFormats.formatAmount(it.amount ?: 0.0))}",
                LINE_2 to it.createdAt?.let { time -> DateTimeUtils.formatDayOrdinal(time * 1000) }.orEmpty()
            )
        }
        view.findViewById<ListView>(R.id.card_passbook_list).adapter = SimpleAdapter(
            context, rows, android.R.layout.simple_list_item_2, arrayOf(LINE_1, LINE_2), intArrayOf(android.R.id.text1, android.R.id.text2)
        )
        ViewUtils.setViewVisibility(view.findViewById<TextView>(R.id.card_passbook_empty), rows.isEmpty())
    }

    fun onDestroy() {
        call?.cancel()
    }

    private companion object {
        const val PAGE_SIZE = 50
        const val LINE_1 = "line1"
        const val LINE_2 = "line2"
    }
}
