/*
 * Loads the pending payments with an optional file cache in front of the network.
 * loadPendingPayments either answers from the serialized copy or calls the server. Each successful
 * server response is written back to the same file before the caller is told of it, so the next
 * cached read returns the latest fetched data.
 */
package com.tallatia.mobile.services;

import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v1.entity.RestPendingPaymentResponse;
import com.tallatia.mobile.services.network.v1.service.PendingPaymentNetworkService;
import com.tallatia.mobile.utils.ConfigUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Service class for Pending Payment Account
 */
@Singleton
public class PendingPaymentService extends BaseService {

    /**
     * One file name is used for both reading and writing, which ties the cache and network paths
     * together.
     */
    private static final String SERIALIZED_FILE_NAME = "pending_balance.ser";
    private PendingPaymentNetworkService pendingPaymentNetworkService;
    private CacheService cacheService;

    @Inject
    public PendingPaymentService(ConfigUtil configUtil, ConfigService configService, CacheService cacheService) {
        super(configUtil, configService);
        this.cacheService = cacheService;
        pendingPaymentNetworkService = createOAuthRestAdapter().create(PendingPaymentNetworkService.class);
    }

    @Override
    public void reInitializeService() {
        pendingPaymentNetworkService = createOAuthRestAdapter().create(PendingPaymentNetworkService.class);
    }

    public void loadPendingPayments(boolean allowCache, final CacheableCallback<RestPendingPaymentResponse> cacheableCallback) {
        if (allowCache) {
            // A null result, such as when nothing has been cached yet, falls through to the
            // network; otherwise the caller gets successFromCache and no request is made.
            RestPendingPaymentResponse cachedResponse = (RestPendingPaymentResponse) cacheService.getDeserializedObject(SERIALIZED_FILE_NAME);

            if (cachedResponse == null) {
                getPendingPayments(cacheableCallback);
            } else {
                cacheableCallback.successFromCache(cachedResponse);
            }
        } else {
            getPendingPayments(cacheableCallback);
        }
    }

    private void getPendingPayments(final CacheableCallback<RestPendingPaymentResponse> cacheableCallback) {
        pendingPaymentNetworkService.getPendingPayments(new Callback<RestPendingPaymentResponse>() {
            @Override
            public void success(RestPendingPaymentResponse restPendingPaymentResponse, Response response) {
                // Caching comes before notifying the caller, so the cache is already up to date
                // when success runs.
                cacheService.serializeObject(restPendingPaymentResponse, SERIALIZED_FILE_NAME);
                cacheableCallback.success(restPendingPaymentResponse, response);
            }

            @Override
            public void failure(RetrofitError retrofitError, RestResponse restResponse) {
                // Failures pass straight to the caller and leave any existing cache untouched.
                cacheableCallback.failure(retrofitError, restResponse);
            }
        });
    }
}
