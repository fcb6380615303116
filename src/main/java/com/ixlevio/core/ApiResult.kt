package com.ixlevio.core

/**
 *  class used to hold http operation result
 */
class ApiResult<T> {
    /**
     * A null error is read as success, while data is set separately and may also be null.
     */
    @JvmField
    var error: Throwable? = null
    /**
     * data or model of the result
     */
    @JvmField
    var data: T? = null

    /**
     * gets error throwable
     *
     * @return throwable ,can be null if call is successful;
     */
    fun getError(): Throwable? {
        return error
    }

    /**
     * sets error if any
     *
     * @param error
     */
    fun setError(error: Throwable?) {
        this.error = error
    }

    fun getData(): T? {
        return data
    }

    fun setData(data: T?) {
        this.data = data
    }

}
