/*
 * Sorts each Retrofit response by its HTTP code. The two success codes go to handleSuccess. Every
 * other code becomes a Throwable that is passed to handleFailure.
 */
package com.ixlevio.base.api

import com.ixlevio.core.http.HttpStatusCodes
import com.ixlevio.util.ErrorTextFormatter
import retrofit2.Call
import retrofit2.Response

abstract class BaseResponseCallback<T> : ApiCallback<T>() {

    override fun onResponse(
        call: Call<T>,
        response: Response<T>
    ) {
        val code = response.code()
        val isSuccess = code == HttpStatusCodes.successCode
                || code == HttpStatusCodes.secondarySuccessCode
        if (isSuccess) {
            handleSuccess(call, response)
        } else {
            val isError = code == HttpStatusCodes.errorCode
                    || code == HttpStatusCodes.secondaryErrorCode
            if (isError) {
                // For the two error codes, the body is parsed as a login error. If any step yields
                // null, the Throwable carries a null message.
                val errorMessage =
                    parseLoginErrorResponse(response.errorBody()?.string())?.dataBody?.errorMessage
                handleFailure(call, Throwable(errorMessage))
            } else {
                // Any remaining code gets its message from ErrorTextFormatter instead.
                val errorMessage = ErrorTextFormatter.format(response.errorBody()?.string())
                handleFailure(call, Throwable(errorMessage))
            }
        }
    }
}
