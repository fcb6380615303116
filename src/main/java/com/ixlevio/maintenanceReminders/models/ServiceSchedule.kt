package com.ixlevio.maintenanceReminders.models

class ServiceSchedule
