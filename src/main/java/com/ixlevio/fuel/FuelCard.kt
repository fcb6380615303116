package com.ixlevio.fuel

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class FuelCard
