/*
 * Request body naming a new service task, serialized by Gson as "name".
 */
package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName

class AddServiceTaskRequest(@SerializedName("name") val name: String)
