package com.ixlevio.reportIssue.models

/**
 * A file picked to go with a form: where it is and its MIME type.
 */
data class Attachment(val uri: String, val mimeType: String? = null)
