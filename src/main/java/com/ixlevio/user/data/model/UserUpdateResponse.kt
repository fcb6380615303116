/*
 * The message from an update reply, or null when the server sends none.
 */
package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

data class UserUpdateResponse(@SerializedName("message") val message: String? = null)
