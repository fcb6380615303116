package com.ixlevio.sensor.activities

import android.widget.TextView
import androidx.annotation.DrawableRes

/** The drawable after the text. */
fun TextView.setDrawableEnd(@DrawableRes drawable: Int) = setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawable, 0)
