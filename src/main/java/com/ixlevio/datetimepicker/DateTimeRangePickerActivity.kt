/*
 * Reads the allowed dates, the longest span and the end-of-day choice from the intent into the
 * view model, then shows a Material date range picker limited to those dates. A confirmed pick
 * goes through the view model's toRange. An accepted range returns RESULT_OK with start and end in
 * the same extras the caller sent; a range that is too long shows a toast and a fresh picker. The
 * negative button or a cancel finishes with no result set.
 */
package com.ixlevio.datetimepicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.ixlevio.R
import com.ixlevio.util.ToastUtils

/**
 * Asks for a date range and hands it back in the KEY_DEFAULT_*_TIME_IN_MILLIS extras; the range
 * starts from those extras, and stays within the dates and length the caller allows.
 */
class DateTimeRangePickerActivity : AppCompatActivity() {
    private val viewModel: DateTimeRangePickerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without extras the range runs from epoch zero to now, with no limit on the number of
        // days.
        viewModel.minDate = intent.getLongExtra(DateTimeRangePickerViewModel.KEY_MIN_DATE, 0L)
        viewModel.maxDate = intent.getLongExtra(DateTimeRangePickerViewModel.KEY_MAX_DATE, System.currentTimeMillis())
        viewModel.maxIntervalDays = intent.getIntExtra(DateTimeRangePickerViewModel.KEY_MAX_INTERVAL_DAYS, Int.MAX_VALUE)
        viewModel.endOfDay = intent.getBooleanExtra(DateTimeRangePickerViewModel.KEY_END_OF_DAY, false)
        // On recreation the picker fragment comes back with the fragment manager, so showing it
        // again would put a second one on top.
        if (savedInstanceState == null) showPicker()
    }

    private fun showPicker() {
        val constraints = CalendarConstraints.Builder()
            .setStart(viewModel.minDate)
            .setEnd(viewModel.maxDate)
            .setValidator(
                CompositeDateValidator.allOf(
                    listOf(DateValidatorPointForward.from(viewModel.minDate), DateValidatorPointBackward.before(viewModel.maxDate))
                )
            )
            .build()
        val builder = MaterialDatePicker.Builder.dateRangePicker()
            .setTitleText(getString(R.string.select_date_range))
            .setCalendarConstraints(constraints)
        val start = intent.getLongExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_START_TIME_IN_MILLIS, 0L)
        val end = intent.getLongExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_END_TIME_IN_MILLIS, 0L)
        // Preselects only a start after zero that is not past the end: start 5 with end 3, or a
        // missing start, opens with nothing selected.
        if (start in 1..end) builder.setSelection(androidx.core.util.Pair(start, end))
        val picker = builder.build()
        picker.addOnPositiveButtonClickListener { selection ->
            val range = viewModel.toRange(selection.first, selection.second)
            if (range == null) {
                ToastUtils.showShortToast(getString(R.string.date_range_too_long, viewModel.maxIntervalDays))
                // The old picker closes on the positive click, so a new one is built and shown for
                // another try.
                showPicker()
            } else {
                setResult(
                    Activity.RESULT_OK,
                    Intent()
                        .putExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_START_TIME_IN_MILLIS, range.first)
                        .putExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_END_TIME_IN_MILLIS, range.second)
                )
                finish()
            }
        }
        picker.addOnNegativeButtonClickListener { finish() }
        picker.addOnCancelListener { finish() }
        picker.show(supportFragmentManager, "date_range_picker")
    }
}
