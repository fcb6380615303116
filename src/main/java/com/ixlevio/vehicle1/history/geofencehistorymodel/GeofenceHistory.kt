package com.ixlevio.vehicle1.history.geofencehistorymodel

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class GeofenceHistory
