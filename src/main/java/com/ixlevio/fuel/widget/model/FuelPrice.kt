package com.ixlevio.fuel.widget.model

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class FuelPrice
