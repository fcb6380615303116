package com.ixlevio.maintenanceReminders.models

class ServiceRecordModel
