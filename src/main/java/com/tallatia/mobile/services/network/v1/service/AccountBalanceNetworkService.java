/*
 * Retrofit interface with one asynchronous GET to /v1/accountBalances, whose parsed result arrives
 * through the callback instead of a return value.
 */
package com.tallatia.mobile.services.network.v1.service;

import com.tallatia.mobile.services.network.v1.entity.RestAccountBalanceResponse;

import retrofit.Callback;
import retrofit.http.GET;

public interface AccountBalanceNetworkService {
    @GET("/v1/accountBalances")
    void getAccountBalances(Callback<RestAccountBalanceResponse> callback);
}
