package com.ixlevio.sensor.model

class FuelStatisticRequestModel
