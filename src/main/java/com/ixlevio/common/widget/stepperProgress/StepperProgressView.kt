/*
 * Lays out one equal-width label per step. Every step up to the current one is coloured, and only
 * the current one is marked selected. setList rebuilds the labels and restarts at the first step.
 * reset and moveBack shift the current step by one, clamped to the list.
 */
package com.ixlevio.common.widget.stepperProgress

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixlevio.R

/**
 * The steps of a flow in a row, the current one highlighted. A flow moves the highlight on with
 * reset (or resetProgress) as it opens its next step, and back with moveBack (or goToPreviousStep).
 */
class StepperProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var steps: List<StepperItem> = emptyList()

    var currentStep = 0
        private set

    fun setList(list: List<StepperItem>) {
        steps = list
        currentStep = 0
        removeAllViews()
        list.forEach { step ->
            addView(TextView(context).apply {
                // The stepper_item string gets the index plus one, so the step with index 0 is
                // shown as step 1.
                text = context.getString(R.string.stepper_item, step.index + 1, step.title)
                gravity = Gravity.CENTER
                setPadding(8, 16, 8, 16)
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        render()
    }

    fun reset() = moveTo(currentStep + 1)

    fun resetProgress() = reset()

    fun moveBack() = moveTo(currentStep - 1)

    fun goToPreviousStep() = moveBack()

    private fun moveTo(step: Int) {
        // Clamped to the last step, and to 0 when the list is empty: with 3 steps, calling reset
        // at step 2 stays at step 2.
        currentStep = step.coerceIn(0, (steps.size - 1).coerceAtLeast(0))
        render()
    }

    private fun render() {
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).setTextColor(
                ContextCompat.getColor(context, if (i <= currentStep) R.color.colorPrimary else R.color.smalltext_lightgrey)
            )
            getChildAt(i).isSelected = i == currentStep
        }
    }
}
