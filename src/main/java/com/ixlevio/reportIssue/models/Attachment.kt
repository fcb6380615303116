/*
 * Gson maps the JSON keys noted on each field, and the class is Java Serializable.
 */
package com.ixlevio.reportIssue.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A file that goes with a form: where it is (a local content uri or a server url), its type (a
 * MIME type, or "pdf"/"jpg" for one from the server) and, once saved, its id on the server.
 */
class Attachment(
    @SerializedName("url") var uri: String? = null,
    @SerializedName("file_type") var fileType: String? = null,
    @SerializedName("id") val id: Int? = null
) : Serializable {
    /**
     * Starts as the uri given to the constructor. Setting uri later doesn't change it.
     */
    @SerializedName("original_url")
    var originalUrl: String? = uri

    /** Where the viewer read a PDF attachment from. */
    var pdfUri: String? = null
}
