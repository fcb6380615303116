package com.ixlevio.requestform.model

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class SupportRequestForm
