package com.ixlevio.maintenanceReminders.models

class AddVendorRequest
