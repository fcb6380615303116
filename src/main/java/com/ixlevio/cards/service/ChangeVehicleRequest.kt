package com.ixlevio.cards.service

import com.google.gson.annotations.SerializedName

/** The vehicle a card is to be used for. */
class ChangeVehicleRequest(@SerializedName("vehicle_id") val vehicleId: Long)
