/*
 * A selectable filter with an id and a name; searches match on the name, and items are keyed by
 * the id.
 */
package com.ixlevio.alertsAndSubscriptions.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.common.base.BaseMultiSelectSupportDataModel
import com.ixlevio.core.utils.normalize

data class FilterListDataModel(
    @SerializedName("id") val filterId: Long? = null,
    @SerializedName("name") val filterName: String? = null
) : BaseMultiSelectSupportDataModel() {

    override fun doesSearchPresent(searchText: String?): Boolean {
        // A null search text or a null name gives false; otherwise both are normalized before the
        // substring test.
        return if (searchText != null) {
            filterName?.normalize()?.contains(
                searchText.normalize()
            ) ?: false
        } else false
    }

    override fun getUniqueId(): String {
        // A null id gives the string "null".
        return filterId.toString()
    }
}
