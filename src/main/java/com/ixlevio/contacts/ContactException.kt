/*
 * Exception for contact operations that passes only a message to BaseException.
 */
package com.ixlevio.contacts

import com.ixlevio.core.exception.BaseException

class ContactException(message: String) : BaseException(message) {

    companion object
}
