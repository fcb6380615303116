package com.ixlevio.maintenanceReminders.models

class DeleteRecordResponse
