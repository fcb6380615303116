package com.ixlevio.maintenanceReminders.models

class VendorModel
