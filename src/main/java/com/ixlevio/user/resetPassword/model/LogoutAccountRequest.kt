/*
 * Request body naming a user by id.
 */
package com.ixlevio.user.resetPassword.model

import com.google.gson.annotations.SerializedName

/**
 * Serialized under the key user_id.
 */
data class LogoutAccountRequest(@SerializedName("user_id") val userId: Int)
