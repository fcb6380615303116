package com.ixlevio.vehicle1.model

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class ChangeVehicleIconRequestModel
