package com.ixlevio.drivers.model.base

class DriverModel
