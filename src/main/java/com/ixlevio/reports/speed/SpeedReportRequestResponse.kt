package com.ixlevio.reports.speed

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class SpeedReportRequestResponse
