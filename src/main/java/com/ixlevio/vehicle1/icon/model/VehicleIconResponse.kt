package com.ixlevio.vehicle1.icon.model

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class VehicleIconResponse
