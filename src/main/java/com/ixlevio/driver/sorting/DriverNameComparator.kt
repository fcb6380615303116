/*
 * Sorts DriverModel items by name, putting names that start with digits in numeric order. It sorts
 * only when built with a DriverNameSorterType. For any other PagingData, or when either driver or
 * name is null, compare returns 0, so those pairs count as equal.
 */
package com.ixlevio.driver.sorting

import com.ixlevio.common.base.PagingData
import com.ixlevio.drivers.model.base.DriverModel

import java.util.Comparator
import java.util.regex.Pattern

class DriverNameComparator(private val mSorterType: PagingData<*>) : Comparator<DriverModel> {

    // Compares by the leading number when both values start with one, otherwise lexicographically
    private fun compareNaturally(firstValue: String, secondValue: String): Int {
        // The pattern matches only digits at the very start of a value. For example, "10 Bus"
        // against "9 Van" compares 10 with 9 and returns a positive result, where a plain string
        // comparison would put "10 Bus" first.
        val digitPattern = Pattern.compile("^\\d+")
        val firstMatcher = digitPattern.matcher(firstValue)
        return if (firstMatcher.find()) {
            val firstNumber = firstMatcher.group().toLong()
            val secondMatcher = digitPattern.matcher(secondValue)
            if (secondMatcher.find()) {
                val secondNumber = secondMatcher.group().toLong()
                val numberComparison = firstNumber.compareTo(secondNumber)
                // When the leading numbers are equal, as in "007 A" and "7 A", the full strings
                // decide the order.
                if (numberComparison != 0)
                    numberComparison
                else
                    firstValue.compareTo(secondValue)
            } else {
                // When only the first value starts with digits, the numeric rule does not apply.
                firstValue.compareTo(secondValue)
            }
        } else {
            firstValue.compareTo(secondValue)
        }
    }

    override fun compare(firstDriver: DriverModel?, secondDriver: DriverModel?): Int {
        return if (mSorterType is DriverNameSorterType) {
            val firstName = firstDriver?.name
            val secondName = secondDriver?.name
            // A null driver or name yields 0 and is never compared.
            if (firstName != null && secondName != null) {
                compareNaturally(firstName, secondName)
            } else {
                0
            }
        } else
            0
    }
}
