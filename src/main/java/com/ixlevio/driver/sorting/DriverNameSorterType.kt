/*
 * Marks driver paging data as sorted by name, and creates a DriverNameComparator with itself so
 * the comparator's type check passes.
 */
package com.ixlevio.driver.sorting

import com.ixlevio.common.base.PagingData
import com.ixlevio.drivers.model.base.DriverModel

import java.util.Comparator

class DriverNameSorterType : PagingData<DriverModel>() {

    override fun createComparator(): Comparator<DriverModel> = DriverNameComparator(this)
}
