package com.ixlevio.landing.landingdashboard.model

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class ThirdPartyLinksResponse
