/*
 * Subclasses implement the two handle methods; each call outcome reaches exactly one of them,
 * once.
 */
package com.ixlevio.base.api;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands a successful response to handleSuccess and anything else, a
 * transport failure or an error status, to handleFailure with the server's error message.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    public abstract void handleSuccess(Call<T> call, Response<T> response);

    public abstract void handleFailure(Call<T> call, Throwable t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            handleSuccess(call, response);
        } else {
            String body = null;
            try {
                // The error body can be read only once; a read failure leaves body null, so the
                // status message is used.
                body = response.errorBody() != null ? response.errorBody().string() : null;
            } catch (IOException ignored) {
            }
            ErrorResponse error = parseLoginErrorResponse(body);
            String message = error != null && error.dataBody != null ? error.dataBody.errorMessage : null;
            // Example: an error body {"body":{"error_message":"Bad password"}} gives "Bad
            // password"; a missing, empty or differently shaped body gives the HTTP status
            // message.
            handleFailure(call, new Throwable(message != null ? message : response.message()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        handleFailure(call, t);
    }

    /**
     * Reads the server's error body; null when it is absent or not in that form.
     */
    public ErrorResponse parseLoginErrorResponse(String body) {
        if (body == null) return null;
        try {
            return new Gson().fromJson(body, ErrorResponse.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Mirrors the outer object whose "body" holds the message.
     */
    public static class ErrorResponse {
        @SerializedName("body")
        public ErrorBody dataBody;
    }

    public static class ErrorBody {
        @SerializedName("error_message")
        public String errorMessage;
    }
}
