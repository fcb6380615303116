package com.ixlevio.notification.model

/**
 * Response or request body of an ApiService endpoint that no screen here reads.
 */
class RegisterFCMDeviceIdConfig
