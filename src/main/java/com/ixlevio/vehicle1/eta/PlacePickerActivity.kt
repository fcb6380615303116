/*
 * Builds the result from three text fields: the address as typed, and a latitude and longitude
 * that must both parse as numbers. A blank or malformed coordinate keeps the screen open with a
 * toast; a valid pair returns RESULT_OK with the place and closes the screen.
 */
package com.ixlevio.vehicle1.eta

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.ixlevio.R
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.util.ToastUtils

/**
 * Picks the place to reach: its address and position. The place comes back as the extra
 * "selected_place_model".
 */
class PlacePickerActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_place_picker)
        setToolbarTitle(getString(R.string.pick_destination), true)
        findViewById<android.view.View>(R.id.place_done).setOnClickListener {
            val lat = findViewById<EditText>(R.id.place_lat).text.toString().toDoubleOrNull()
            val lng = findViewById<EditText>(R.id.place_lng).text.toString().toDoubleOrNull()
            if (lat == null || lng == null) {
                ToastUtils.showToastRes(R.string.fill_empty_fields)
                return@setOnClickListener
            }
            // The address isn't checked, so an empty one is returned as it is.
            val place = Place(findViewById<EditText>(R.id.place_address).text.toString(), LatLng(lat, lng))
            setResult(Activity.RESULT_OK, Intent().putExtra("selected_place_model", place))
            finish()
        }
    }
}
