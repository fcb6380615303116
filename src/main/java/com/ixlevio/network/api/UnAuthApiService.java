/*
 * A Retrofit interface: each method returns a Call that does nothing until the caller executes or
 * enqueues it, and each path is relative to the base URL of the client that builds it.
 */
package com.ixlevio.network.api;

import com.ixlevio.common.model.CountryCodesModel;
import com.ixlevio.user.data.model.ValidateNumberResponse;
import com.ixlevio.user.login.model.Credentials;
import com.ixlevio.user.login.model.LoginResponseData;
import com.ixlevio.user.login.model.TrueCallerLoginModel;
import com.ixlevio.user.resetPassword.model.ForgotPasswordRequest;
import com.ixlevio.user.resetPassword.model.UnAuthResetPasswordResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The endpoints reached before sign-in, sent without an auth token. Sign-in answers name the
 * cluster that serves the account.
 */
public interface UnAuthApiService {

    @GET("v2/country_codes")
    Call<List<CountryCodesModel>> getCountryCodes();

    /**
     * The credentials go in the JSON body, not in the URL.
     */
    @POST("v2/login")
    Call<LoginResponseData> loginWithCredentials(@Body Credentials credentials);

    /**
     * The token is sent as the query parameter "token", so it is part of the request URL.
     */
    @GET("v2/cluster")
    Call<LoginResponseData> getCluster(@Query("token") String authToken);

    @POST("v2/truecaller_login")
    Call<LoginResponseData> trueCallerLogin(@Body TrueCallerLoginModel trueCallerLoginModel);

    /**
     * A POST whose two values travel as query parameters, with no body.
     */
    @POST("v2/validate_number")
    Call<ValidateNumberResponse> validateNumber(@Query("country_code") String countryCode,
                                                @Query("number") String number);

    /**
     * The request is sent as the body, and the answer has its own response type instead of
     * LoginResponseData.
     */
    @POST("v2/forget_password/generate_otp")
    Call<UnAuthResetPasswordResponse> generateForgotPasswordOtp(@Body ForgotPasswordRequest forgotPasswordRequest);
}
