package com.ixlevio.reports.obd_fuel.model

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class OBDReportResponse
