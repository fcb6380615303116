package com.ixlevio.core.app

import com.ixlevio.common.manager.data.WalletDataManager

/**
 * Owns the account data synced into memory; reset() drops it when the session ends.
 */
class SyncManager private constructor() {

    fun reset() {
        WalletDataManager.getInstance().dataList.clear()
    }

    companion object {
        private val instance = SyncManager()

        @JvmStatic
        fun getInstance(): SyncManager = instance
    }
}
