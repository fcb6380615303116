/*
 * Nests plain holders for the reply. Every field is nullable and defaults to null, so parts that
 * are absent read as null.
 */
package com.ixlevio.common.model

/**
 * A bulk request's answer: the ids it was done for, and what failed (a phone-number error, or the
 * vehicle ids that could not be taken).
 */
class MessageSuccessErrorModel(val message: Message? = null) {
    class Message(val success: List<Long>? = null, val error: Error? = null)

    class Error(val phone_number: String? = null, val vehicle_ids: List<Long>? = null)
}
