package com.ixlevio.reports.hourly

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class HourlyReportRequestResponse
