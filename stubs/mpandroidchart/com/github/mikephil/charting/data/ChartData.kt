/*
 * Stand-in for MPAndroidChart's chart data (com.github.PhilJay:MPAndroidChart, not served): the
 * entries of each data set, as the app hands them to a chart.
 */
package com.github.mikephil.charting.data

open class Entry(val x: Float, val y: Float)

/** A line or scatter data set: its points, name and colour. */
open class DataSet(val entries: List<Entry>, val label: String?) {
    var color: Int = 0xFF1565C0.toInt()
}

class LineDataSet(entries: List<Entry>, label: String?) : DataSet(entries, label)

class ScatterDataSet(entries: List<Entry>, label: String?) : DataSet(entries, label)

class LineData(vararg sets: LineDataSet) {
    val dataSets = sets.toList()
}

class ScatterData(vararg sets: ScatterDataSet) {
    val dataSets = sets.toList()
}

/** Lines and points drawn together. */
class CombinedData {
    var lineData: LineData? = null
        private set
    var scatterData: ScatterData? = null
        private set

    fun setData(data: LineData) {
        lineData = data
    }

    fun setData(data: ScatterData) {
        scatterData = data
    }
}
