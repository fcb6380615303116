package com.ixlevio.fastag.limit

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class FastagLimitRequest
