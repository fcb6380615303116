package com.ixlevio.vehicle1.history.timelineresponsemodel

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class TimeLineResponse
