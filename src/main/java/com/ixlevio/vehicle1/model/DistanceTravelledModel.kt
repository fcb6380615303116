package com.ixlevio.vehicle1.model

import com.ixlevio.user.data.model.UnitModel

/** How far a vehicle went since its subscription expired. */
class DistanceTravelledModel(val distance_travelled_with_unit: UnitModel? = null)
