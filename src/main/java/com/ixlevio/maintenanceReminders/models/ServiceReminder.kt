package com.ixlevio.maintenanceReminders.models

class ServiceReminder
