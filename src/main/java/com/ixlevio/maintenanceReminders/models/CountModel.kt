package com.ixlevio.maintenanceReminders.models

class CountModel
