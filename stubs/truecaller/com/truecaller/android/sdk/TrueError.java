/*
 * Stand-in for the Truecaller SDK's error.
 */
package com.truecaller.android.sdk;

/**
 * Wraps one integer error type.
 */
public class TrueError {
    public static final int ERROR_TYPE_TRUECALLER_NOT_INSTALLED = 12;
    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
