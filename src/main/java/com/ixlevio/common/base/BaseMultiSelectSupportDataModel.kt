package com.ixlevio.common.base

import com.ixlevio.model.BaseDataModel

abstract class BaseMultiSelectSupportDataModel(var isSelected: Boolean = false): BaseDataModel(), Searchable {

    /**
     * Equality and hash use the class, uniqueId and isSelected, so two different items never
     * match. This is what contains and remove match on in the adapter.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BaseMultiSelectSupportDataModel
        return isSelected == other.isSelected && uniqueId == other.uniqueId
    }

    override fun hashCode(): Int {
        return 31 * isSelected.hashCode() + (uniqueId?.hashCode() ?: 0)
    }
}
