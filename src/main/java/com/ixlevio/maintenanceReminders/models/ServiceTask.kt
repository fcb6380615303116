package com.ixlevio.maintenanceReminders.models

class ServiceTask
