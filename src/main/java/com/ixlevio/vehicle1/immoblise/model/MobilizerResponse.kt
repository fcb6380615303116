package com.ixlevio.vehicle1.immoblise.model

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class MobilizerResponse
