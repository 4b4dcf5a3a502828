package com.tallatia.mobile.services;

import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v1.entity.RestWalletResponse;
import com.tallatia.mobile.services.network.v1.service.WalletNetworkService;
import com.tallatia.mobile.utils.ConfigUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One shared instance, so every caller reads and writes the same wallet cache file.
 */
@Singleton
public class WalletService extends BaseService {

    /**
     * Object Serialized File Name
     */
    private static final String SERIALIZED_FILE_NAME = "wallet.ser";

    /**
     * Wallet Network Service
     */
    private WalletNetworkService walletNetworkService;

    /**
     * Cache Service
     */
    private CacheService cacheService;

    /**
     * Constructor
     *
     * @param configUtil    Config Util
     * @param configService Config Service
     * @param cacheService  Cache Service
     */
    @Inject
    public WalletService(final ConfigUtil configUtil, final ConfigService configService,
                         final CacheService cacheService) {
        super(configUtil, configService);
        this.cacheService = cacheService;
        walletNetworkService = createOAuthRestAdapter().create(WalletNetworkService.class);
    }

    /**
     * Reinitializes this service
     */
    @Override
    public void reInitializeService() {
        // Replaces the network proxy with one built from a new OAuth adapter. Requests made
        // afterwards go through it, and the cache file is kept.
        walletNetworkService = createOAuthRestAdapter().create(WalletNetworkService.class);
    }

    /**
     * Loads the wallet
     *
     * @param allowCache whether a cached wallet may be returned instead of calling the API
     * @param callback   Callback
     */
    public void loadWallet(final boolean allowCache,
                           final CacheableCallback<RestWalletResponse> callback) {
        if (allowCache) {
            // getWallet writes a RestWalletResponse under this same file name, which is what this
            // cast expects.
            RestWalletResponse restWalletResponse =
                    (RestWalletResponse) cacheService.getDeserializedObject(SERIALIZED_FILE_NAME);
            // A null from the cache means nothing usable is stored, so the wallet is fetched and
            // cached just as when caching is off.
            if (restWalletResponse == null) {
                getWallet(callback);
            } else {
                callback.successFromCache(restWalletResponse);
            }
        } else {
            getWallet(callback);
        }
    }

    /**
     * Retrieves the list of wallet from the API and caches the result
     *
     * @param callback Callback
     */
    private void getWallet(final CacheableCallback<RestWalletResponse> callback) {
        walletNetworkService.getWallet(new Callback<RestWalletResponse>() {
            @Override
            public void success(final RestWalletResponse restWalletResponse, final Response response) {
                // The cache is written before the callback runs, so a loadWallet(true) from inside
                // the callback already gets this response.
                cacheService.serializeObject(restWalletResponse, SERIALIZED_FILE_NAME);
                callback.success(restWalletResponse, response);
            }

            @Override
            public void failure(final RetrofitError error, final RestResponse restResponse) {
                // On failure the cache is left as it was, so an earlier cached wallet stays
                // available.
                callback.failure(error, restResponse);
            }
        });
    }
}
