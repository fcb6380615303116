package com.ixlevio.user.geofence.model

class Geofence
