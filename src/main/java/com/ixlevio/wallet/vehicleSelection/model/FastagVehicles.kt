package com.ixlevio.wallet.vehicleSelection.model

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class FastagVehicles
