/*
 * A callback with a single method, so Java and Kotlin callers can pass a lambda.
 */
package com.ixlevio.core.callback;

/**
 * Receives one asynchronous result, which may be null.
 */
public interface ResponseCallback<T> {
    void onResponse(T response);
}
