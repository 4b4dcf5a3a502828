/*
 * Retrofit interface that registers a push device by posting a PushDeviceRepresentation as the
 * request body to /v1/pushDevices, with the outcome returned asynchronously through the callback.
 */
package com.tallatia.mobile.services.network.v1.service;

import com.tallatia.mobile.services.Callback;
import com.tallatia.mobile.services.network.v1.entity.PushDeviceRepresentation;
import com.tallatia.mobile.services.network.v1.entity.RestPushDeviceResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface PushDeviceNetworkService {
    @POST("/v1/pushDevices")
    void registerPushDevice(@Body PushDeviceRepresentation pushDevice, Callback<RestPushDeviceResponse> callback);
}
