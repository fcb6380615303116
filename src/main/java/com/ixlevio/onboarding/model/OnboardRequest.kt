package com.ixlevio.onboarding.model

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class OnboardRequest
