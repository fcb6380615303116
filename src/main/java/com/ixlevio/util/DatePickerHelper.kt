/*
 * Builds a Material date picker, constrained when validators are given, and reports the chosen
 * date only from the positive button.
 */
package com.ixlevio.util

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.MaterialDatePicker

/** Asks for one date, starting at the given one and allowing only what the validators allow. */
object DatePickerHelper {
    /**
     * selection and the callback's value are milliseconds in UTC, as MaterialDatePicker uses.
     */
    @JvmStatic
    fun show(
        fragmentManager: FragmentManager,
        selection: Long,
        validators: List<CalendarConstraints.DateValidator> = emptyList(),
        onDateSelected: (Long) -> Unit
    ) {
        val builder = MaterialDatePicker.Builder.datePicker().setSelection(selection)
        // An empty list leaves the calendar unconstrained. Otherwise allOf lets a day through only
        // if every validator accepts it.
        if (validators.isNotEmpty()) {
            builder.setCalendarConstraints(CalendarConstraints.Builder().setValidator(CompositeDateValidator.allOf(validators)).build())
        }
        builder.build().apply {
            // Cancelling or dismissing calls nothing.
            addOnPositiveButtonClickListener { onDateSelected(it) }
        }.show(fragmentManager, "date_picker")
    }
}
