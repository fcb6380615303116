package com.ixlevio.sensor.model

class FuelStatisticResponseData
