/*
 * Shares one mutable list of FASTags process-wide through getInstance.
 */
package com.ixlevio.common.manager.data

import com.ixlevio.fastag.model.FasTag

/**
 * The account's FASTags, as last fetched.
 */
class FasTagDataManager private constructor() {
    val dataList: MutableList<FasTag> = ArrayList()

    /**
     * False for an empty list; true as soon as one tag is initialised.
     */
    fun isAnyFastagInitialised(): Boolean = dataList.any { it.isInitialised }

    companion object {
        private val instance = FasTagDataManager()

        @JvmStatic
        fun getInstance(): FasTagDataManager = instance
    }
}
