package com.ixlevio.fastag.kycFlow.model

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class KycDetailResponse
