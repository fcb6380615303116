package com.ixlevio.reports.stoppage

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class StoppageReportRequestResponse
