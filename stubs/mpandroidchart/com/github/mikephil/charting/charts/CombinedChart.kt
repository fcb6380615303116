/*
 * Stand-in for MPAndroidChart's CombinedChart (com.github.PhilJay:MPAndroidChart, not served): a
 * view that keeps the data it is given and draws each line and point set plainly, scaled to fit.
 */
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.DataSet

class CombinedChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Setting data redraws at once; MPAndroidChart needs an explicit invalidate() after setData.
     */
    var data: CombinedData? = null
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 4f }

    override fun onDraw(canvas: Canvas) {
        val sets: List<DataSet> = (data?.lineData?.dataSets.orEmpty()) + (data?.scatterData?.dataSets.orEmpty())
        val points = sets.flatMap { it.entries }
        if (points.isEmpty() || width == 0 || height == 0) return
        val minX = points.minOf { it.x }
        val maxX = points.maxOf { it.x }.coerceAtLeast(minX + 1f)
        val maxY = points.maxOf { it.y }.coerceAtLeast(1f)
        fun px(x: Float) = (x - minX) / (maxX - minX) * width
        fun py(y: Float) = height - y / maxY * height
        data?.lineData?.dataSets?.forEach { set ->
            paint.color = set.color
            set.entries.zipWithNext { a, b -> canvas.drawLine(px(a.x), py(a.y), px(b.x), py(b.y), paint) }
        }
        data?.scatterData?.dataSets?.forEach { set ->
            paint.color = set.color
            set.entries.forEach { canvas.drawCircle(px(it.x), py(it.y), 8f, paint) }
        }
    }
}
