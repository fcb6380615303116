/*
 * Turns a content URI into a named form part, reading the bytes, display name and type through the
 * application's content resolver.
 */
package com.ixlevio.core.util

import android.net.Uri
import android.provider.OpenableColumns
import com.ixlevio.common.application.LocoApplication
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

object MultipartUtils {
    /**
     * The file at the URI as a form part; null when it cannot be read.
     */
    @JvmStatic
    fun toPart(name: String, uri: Uri): MultipartBody.Part? {
        val resolver = LocoApplication.getInstance().contentResolver
        // The whole file is read into memory; any failure or a null stream gives null.
        val bytes = runCatching { resolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull() ?: return null
        // The name falls back to the URI's last path segment, then to file.
        val fileName = runCatching {
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        }.getOrNull() ?: uri.lastPathSegment ?: "file"
        // Unknown types are sent as application/octet-stream.
        val type = resolver.getType(uri) ?: "application/octet-stream"
        return MultipartBody.Part.createFormData(name, fileName, bytes.toRequestBody(type.toMediaTypeOrNull()))
    }
}
