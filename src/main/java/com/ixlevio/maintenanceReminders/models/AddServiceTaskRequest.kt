package com.ixlevio.maintenanceReminders.models

class AddServiceTaskRequest
