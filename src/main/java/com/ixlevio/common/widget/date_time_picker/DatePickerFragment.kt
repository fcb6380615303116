/*
 * Shows the current range and runs a two-step day pick that builds a new one. Tapping the change
 * control opens a day dialog for the start, and choosing a day opens a second one for the end. A
 * valid pair is stored through setDateRange, redrawn, and posted on the default EventBus. Days are
 * taken at midnight in the user's time zone.
 */
package com.ixlevio.common.widget.date_time_picker

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixlevio.R
import com.ixlevio.core.model.DateRange
import com.ixlevio.feature.report.ReportUtil
import com.ixlevio.util.DateTimeUtils
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

/**
 * Shows a date range and lets the user pick another: a start day, then an end day (through its
 * end), both in the account's time zone, as the range is shown. The pick is posted as
 * DatePickerEvent("date_range_selected"). Until a range is set it shows the one a report opens on.
 */
class DatePickerFragment : Fragment() {

    enum class DatePickerType { FUEL_STATISTICS, REPORTS }

    enum class Mode { MOVEMENTS }

    private var range: DateRange<Long, Long>? = null
    var pickerType = DatePickerType.REPORTS
        private set
    var reportType: Mode? = null
        private set

    fun setPickerType(type: DatePickerType) {
        pickerType = type
    }

    fun setReportType(mode: Mode) {
        reportType = mode
    }

    /** The range shown, in epoch seconds. */
    fun setDateRange(range: DateRange<Long, Long>) {
        this.range = range
        // Does nothing before the view exists; onViewCreated draws the range then.
        showRange()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_date_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showRange()
        view.findViewById<View>(R.id.date_range_change).setOnClickListener { pickStart() }
    }

    private fun showRange() {
        val text = view?.findViewById<TextView>(R.id.date_range_text) ?: return
        // Both values are treated as epoch seconds and converted to milliseconds for formatting.
        val current = range ?: ReportUtil().let { DateRange(it.startTime(), it.endTime()) }
        text.text = getString(
            R.string.from_to,
            DateTimeUtils.formatTimestamp(TimeUnit.SECONDS.toMillis(current.start)),
            DateTimeUtils.formatTimestamp(TimeUnit.SECONDS.toMillis(current.end))
        )
    }

    private fun pickStart() {
        // The end dialog opens only after a start day is chosen, so cancelling either dialog
        // leaves the range unchanged.
        pickDay { start ->
            pickDay { end ->
                val startSeconds = TimeUnit.MILLISECONDS.toSeconds(start.timeInMillis)
                end.add(Calendar.DAY_OF_MONTH, 1)
                // Picking the 10th as the end moves it to midnight of the 11th; subtracting one
                // second gives 23:59:59 on the 10th.
                val endSeconds = TimeUnit.MILLISECONDS.toSeconds(end.timeInMillis) - 1
                // A pick on a single day passes (00:00:00 to 23:59:59). An end before the start is
                // dropped with no message.
                if (endSeconds > startSeconds) {
                    setDateRange(DateRange(startSeconds, endSeconds))
                    EventBus.getDefault().post(DatePickerEvent("date_range_selected", DateRange(startSeconds, endSeconds)))
                }
            }
        }
    }

    private fun pickDay(onPicked: (Calendar) -> Unit) {
        val zone = TimeZone.getTimeZone(DateTimeUtils.getUserTimeZone())
        val now = Calendar.getInstance(zone)
        // Opens on today's date in that zone. clear() zeroes the time fields, so the chosen day
        // starts at midnight. The month is Calendar's zero-based value, passed straight through.
        DatePickerDialog(requireContext(), { _, year, month, day ->
            onPicked(Calendar.getInstance(zone).apply { clear(); set(year, month, day) })
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
    }
}
