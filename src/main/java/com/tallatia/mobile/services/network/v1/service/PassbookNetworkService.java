/*
 * Retrofit interface that asks the server to create a pass for a given display name.
 */
package com.tallatia.mobile.services.network.v1.service;

import com.tallatia.mobile.services.Callback;
import com.tallatia.mobile.services.network.v1.entity.RestPassbookDownloadResponse;

import retrofit.http.POST;
import retrofit.http.Path;

public interface PassbookNetworkService {
    /**
     * The displayName argument fills the path segment, and the fixed returnPass=false query is
     * sent with every call.
     */
    @POST("/v1/passbook/passes/{displayName}?returnPass=false")
    void createPass(@Path("displayName") String displayName, Callback<RestPassbookDownloadResponse> callback);
}
