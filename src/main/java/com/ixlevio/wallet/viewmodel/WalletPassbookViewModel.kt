/*
 * Loads a wallet's transactions a page at a time through the app's ApiService, sending the wallet
 * type, the row range and the current filters and vehicles with each call. Each page goes into the
 * adapter this model owns, and that page's size decides whether another page is asked for.
 */
package com.ixlevio.wallet.viewmodel

import com.ixlevio.base.api.ApiCallback
import com.ixlevio.common.base.PaginatedViewModel
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.util.ToastUtils
import com.ixlevio.wallet.adapter.PassbookAdapter
import com.ixlevio.wallet.model.NewPassbookData
import com.ixlevio.wallet.model.WalletModel
import retrofit2.Call
import retrofit2.Response

/**
 * A wallet's passbook, a page at a time under the applied filters: the next page is asked for as
 * the list nears its end, and a load from the start replaces the rows.
 */
class WalletPassbookViewModel : PaginatedViewModel<NewPassbookData>() {
    private val adapter = PassbookAdapter()
    var walletType = 2
    /**
     * These are read again on every page request, so filters or vehicles changed between pages
     * take effect from the next fetch.
     */
    var filters = HashMap<String, String>()
    var vehicles: List<String> = emptyList()

    override fun fetchPage(startIndex: Int, endIndex: Int, fromStart: Boolean) {
        AppComponentHolder.getInstance().getAppComponent().apiService()
            .getWalletTransactions(walletType, startIndex, endIndex, filters, vehicles).enqueue(object : ApiCallback<WalletModel>() {
                override fun handleSuccess(call: Call<WalletModel>, response: Response<WalletModel>) {
                    val transactions = response.body()?.transactions.orEmpty()
                    // Holds only this page's row count, which is what hasMorePages compares with
                    // the page size.
                    totalCount = transactions.size
                    if (fromStart) adapter.clearItems()
                    onDataLoaded(transactions)
                }

                override fun handleFailure(call: Call<WalletModel>, t: Throwable) {
                    onDataLoaded(emptyList())
                    ToastUtils.showShortToast(t.message)
                }
            })
    }

    /**
     * A full page of 50 rows means more may follow. A page of 12 rows, or an empty or missing body
     * that orEmpty turns into 0, ends paging.
     */
    override fun hasMorePages() = totalCount >= getPageSize()

    override fun getAdapter() = adapter

    override fun getPageSize() = 50
}
