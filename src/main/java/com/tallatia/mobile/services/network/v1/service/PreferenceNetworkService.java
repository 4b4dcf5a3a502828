/*
 * Retrofit interface that reads and replaces preferences at the same /v1/preferences path, using
 * GET to read and PUT to write.
 */
package com.tallatia.mobile.services.network.v1.service;

import com.tallatia.mobile.services.Callback;
import com.tallatia.mobile.services.network.v1.entity.PreferenceRepresentation;
import com.tallatia.mobile.services.network.v1.entity.RestPreferenceResponse;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.PUT;

public interface PreferenceNetworkService {
    @GET("/v1/preferences")
    void getPreference(Callback<RestPreferenceResponse> callback);

    /**
     * The whole preference object is sent as the request body through the adapter's converter, and
     * the callback receives the same response type as the read call.
     */
    @PUT("/v1/preferences")
    void updatePreference(@Body PreferenceRepresentation preference, Callback<RestPreferenceResponse> callback);
}
