/*
 * Shows a sensor's name as the title and its description as the message. Its one OK button has a
 * null listener, so a tap only closes the dialog.
 */
package com.ixlevio.common.widget.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.ixlevio.R

/**
 * What a sensor measures.
 */
class SensorInfoDialog(private val sensorName: String, private val sensorDescription: String) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(sensorName)
            .setMessage(sensorDescription)
            .setPositiveButton(R.string.ok, null)
            .create()
}
