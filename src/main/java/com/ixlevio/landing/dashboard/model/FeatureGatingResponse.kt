package com.ixlevio.landing.dashboard.model

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class FeatureGatingResponse
