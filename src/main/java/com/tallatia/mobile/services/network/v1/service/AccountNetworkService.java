/*
 * Retrofit interface that fetches accounts asynchronously, optionally narrowed by the onlyCards
 * query flag.
 */
package com.tallatia.mobile.services.network.v1.service;

import com.tallatia.mobile.services.network.v1.entity.RestAccountResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface AccountNetworkService {
    /**
     * Retrofit leaves the onlyCards parameter out of the URL when the value passed is null.
     */
    @GET("/v1/accounts")
    void getAccounts(@Query("onlyCards") Boolean onlyCards, Callback<RestAccountResponse> callback);
}
