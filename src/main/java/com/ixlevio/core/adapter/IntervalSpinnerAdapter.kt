/*
 * Feeds Interval choices to a dropdown spinner. ArrayAdapter draws each item with toString, which
 * is why Interval returns its label.
 */
package com.ixlevio.core.adapter

import android.content.Context
import android.widget.ArrayAdapter

/**
 * The time spans to pick from: today, yesterday, or the last days.
 */
class IntervalSpinnerAdapter(context: Context, intervals: List<Interval>) :
    ArrayAdapter<IntervalSpinnerAdapter.Interval>(context, android.R.layout.simple_spinner_dropdown_item, intervals) {

    /** daysBack 0 is today, 1 yesterday, n the last n days up to now. */
    class Interval(val label: String, val daysBack: Int) {
        override fun toString() = label
    }
}
