/*
 * An open Exception that subclasses build with a non-null message.
 */
package com.ixlevio.core.exception

open class BaseException(message: String) : Exception(message)
