package com.ixlevio.drivers.model.creation

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class DriverCreateRequest
