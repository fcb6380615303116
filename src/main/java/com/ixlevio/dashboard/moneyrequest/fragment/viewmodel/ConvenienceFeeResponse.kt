package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class ConvenienceFeeResponse
