/*
 * Retrofit interface with one asynchronous GET that loads pending payments into a
 * RestPendingPaymentResponse delivered through the callback.
 */
package com.tallatia.mobile.services.network.v1.service;

import com.tallatia.mobile.services.Callback;
import com.tallatia.mobile.services.network.v1.entity.RestPendingPaymentResponse;

import retrofit.http.GET;

public interface PendingPaymentNetworkService {
    @GET("/v1/pending-payments")
    void getPendingPayments(Callback<RestPendingPaymentResponse> callback);
}
