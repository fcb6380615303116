/*
 * Success and error status numbers that response callbacks compare a response's code against.
 */
package com.ixlevio.core.http

/**
 * The HTTP status codes the response callbacks tell apart.
 */
object HttpStatusCodes {
    const val successCode = 200
    const val secondarySuccessCode = 201
    const val errorCode = 401
    const val secondaryErrorCode = 422
}
