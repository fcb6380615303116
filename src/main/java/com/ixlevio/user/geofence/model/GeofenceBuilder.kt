package com.ixlevio.user.geofence.model

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class GeofenceBuilder
