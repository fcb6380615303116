package com.ixlevio.vehicle1.model

class VehicleDetails
