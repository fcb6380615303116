package com.ixlevio.sensor.model

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class FuelCapacityRequest
