/*
 * Retrofit interface that requests a consumer auth token by posting credentials and device details
 * as an HTML form.
 */
package com.tallatia.mobile.services.network.v1.service;

import com.tallatia.mobile.services.network.v1.entity.RestAuthTokenResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface LoginNetworkService {
    /**
     * FormUrlEncoded turns each Field argument into a name=value pair in the request body, so the
     * password travels in the body rather than the URL.
     */
    @FormUrlEncoded
    @POST("/v1/consumerAuthTokens")
    void getAuthToken(@Field("username") String username,
                      @Field("password") String password,
                      @Field("device") String device,
                      @Field("principalWalletNumber") String principalWalletNumber,
                      Callback<RestAuthTokenResponse> callback);
}
