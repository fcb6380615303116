/*
 * Builds MPAndroidChart data for a tank's fuel. The level points become a LineDataSet and the
 * refuels and drains two ScatterDataSets, all set on one CombinedChart. getLegendModels returns
 * the matching legend rows in level, refuel, drain order. The chart's content description gives
 * the span of the times in refuelItemDurationMap.
 */
package com.ixlevio.sensor.chart

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import com.ixlevio.R
import com.ixlevio.util.DateTimeUtils
import java.util.concurrent.TimeUnit

/**
 * Draws a tank's fuel chart: the level as a line, refuels and drains as points, each in its legend
 * colour.
 */
class FuelChartRenderer {

    /**
     * A legend row: the text shown and its dot drawable. The drawable may be null when
     * ContextCompat can't load the resource.
     */
    class LegendModel(val chartName: String, val legendDrawable: Drawable?)

    fun getLegendModels(context: Context): List<LegendModel> = listOf(
        LegendModel(context.getString(R.string.fuel_level), ContextCompat.getDrawable(context, R.drawable.bg_shape_dot_teal)),
        LegendModel(context.getString(R.string.refuel), ContextCompat.getDrawable(context, R.drawable.bg_shape_dot_gray)),
        LegendModel(context.getString(R.string.fuel_drain), ContextCompat.getDrawable(context, R.drawable.bg_shape_dot_red))
    )

    /**
     * refuelItemDurationMap gives the time (epoch seconds) of each point's x, for the chart's
     * description of its range.
     */
    fun drawChart(
        context: Context,
        refuelEntries: List<Entry>,
        theftEntries: List<Entry>,
        fuellinePoints: List<Entry>,
        refuelItemDurationMap: Map<Float, Long>,
        chart: CombinedChart
    ) {
        /**
         * Each set's label is the same string as the text of its legend row.
         */
        val level = LineDataSet(fuellinePoints, context.getString(R.string.fuel_level)).apply { color = ContextCompat.getColor(context, R.color.teal) }
        val refuels = ScatterDataSet(refuelEntries, context.getString(R.string.refuel)).apply { color = ContextCompat.getColor(context, R.color.text_secondary) }
        val drains = ScatterDataSet(theftEntries, context.getString(R.string.fuel_drain)).apply { color = ContextCompat.getColor(context, R.color.errortext_red) }
        /**
         * Line and scatter data go on one CombinedData, so the points are drawn on the same axes
         * as the level line.
         */
        chart.data = CombinedData().apply {
            setData(LineData(level))
            setData(ScatterData(refuels, drains))
        }
        /**
         * Only the map's times are used here; its x keys are not read.
         */
        val times = refuelItemDurationMap.values
        /**
         * Times are epoch seconds turned into milliseconds. For example, times 1000 and 4600 give
         * formatTimestamp(1000000) – formatTimestamp(4600000). An empty map clears the
         * description, so the !! calls never see null.
         */
        chart.contentDescription = if (times.isEmpty()) null else
            "${DateTimeUtils.formatTimestamp(TimeUnit.SECONDS.toMillis(times.minOrNull()!!))} – ${DateTimeUtils.formatTimestamp(TimeUnit.SECONDS.toMillis(times.maxOrNull()!!))}"
    }
}
