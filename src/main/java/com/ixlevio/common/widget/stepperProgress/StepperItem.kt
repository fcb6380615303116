package com.ixlevio.common.widget.stepperProgress

/** One step of a stepper: its position and its title. */
data class StepperItem(val index: Int, val title: String)
