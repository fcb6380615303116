package com.ixlevio.vehicle1.history

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class GetCoordinateAddress
