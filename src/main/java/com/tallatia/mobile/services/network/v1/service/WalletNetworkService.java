/*
 * Retrofit interface with one asynchronous GET to /v1/wallets that returns a RestWalletResponse
 * through the callback.
 */
package com.tallatia.mobile.services.network.v1.service;

import com.tallatia.mobile.services.network.v1.entity.RestWalletResponse;

import retrofit.Callback;
import retrofit.http.GET;

public interface WalletNetworkService {
    @GET("/v1/wallets")
    void getWallet(Callback<RestWalletResponse> callback);
}
