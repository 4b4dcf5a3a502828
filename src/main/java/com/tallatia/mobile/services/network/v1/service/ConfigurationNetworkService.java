/*
 * Retrofit interface with one GET to /v1/configurations; because the method returns void, the
 * response or error reaches the caller only through the callback.
 */
package com.tallatia.mobile.services.network.v1.service;

import com.tallatia.mobile.services.network.v1.entity.RestConfigurationResponse;

import retrofit.Callback;
import retrofit.http.GET;

public interface ConfigurationNetworkService {
    @GET("/v1/configurations")
    void getConfiguration(Callback<RestConfigurationResponse> callback);
}
