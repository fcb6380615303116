package com.ixlevio.reports.input

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class InputRequestResponse
