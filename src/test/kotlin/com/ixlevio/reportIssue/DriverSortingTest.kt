package com.ixlevio.reportIssue

import android.view.LayoutInflater
import android.widget.TextView
import com.ixlevio.R
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.signIn
import com.ixlevio.testing.start
import com.ixlevio.testing.waitUntil
import com.ixlevio.vehicle1.controllers.DriverConsignerController
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DriverSortingTest {
    @get:Rule
    val backendRule = BackendRule()

    @Test
    fun vehiclesDriversAreListedByLeadingNumberThenName() {
        val landing = start<LandingActivity>(signIn())
        waitUntil { VehicleRepository.getInstance().getVehicleById(101) != null }
        val view = DriverConsignerController(LayoutInflater.from(landing)).apply { setVehicleId(101) }.createView()
        val drivers = view.findViewById<TextView>(R.id.vehicle_status)!!
        waitUntil { drivers.text.contains("·") }
        assertEquals(listOf("9 Ravi", "10 Suresh", "Anil"), drivers.text.lines().map { it.substringBefore(" ·") })
    }
}
