package com.ixlevio.maintenanceReminders.models

class RemindersCountModel
