package com.ixlevio.core.extensions

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody as okToRequestBody

/**
 * The text as a plain-text part of a multipart form.
 */
fun String.toRequestBody(): RequestBody = okToRequestBody("text/plain".toMediaType())
