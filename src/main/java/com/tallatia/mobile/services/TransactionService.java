/*
 * Loads receipt transactions from the v2 transaction endpoint and keeps a file cache of the first
 * page. loadTransactions builds a cache file name from the filter flags and page size. When
 * caching is allowed and a cached first page exists, it answers through successFromCache.
 * Otherwise it calls getTransactions, which writes any successful first page back to the cache
 * before passing the result on.
 */
package com.tallatia.mobile.services;

import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v2.entity.RestReceiptResponse;
import com.tallatia.mobile.services.network.v2.service.TransactionNetworkService;
import com.tallatia.mobile.utils.ConfigUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RetrofitError;
import retrofit.client.Response;

@Singleton
public class TransactionService extends BaseService{

    /**
     * Rebuilt by reInitializeService from the base class's OAuth adapter, which is why it is not
     * final.
     */
    private TransactionNetworkService transactionNetworkService;
    private CacheService cacheService;

    @Inject
    public TransactionService(ConfigUtil configUtil, ConfigService configService,  CacheService cacheService) {
        super(configUtil, configService);
        this.cacheService = cacheService;
        transactionNetworkService = createOAuthRestAdapter().create(TransactionNetworkService.class);
    }

    @Override
    public void reInitializeService() {
        transactionNetworkService = createOAuthRestAdapter().create(TransactionNetworkService.class);
    }

    /**
     * Cache is read only when allowCache is true and beforeId is null. A hit skips the network
     * entirely and reports through successFromCache rather than success.
     */
    public void loadTransactions(final Boolean excludeCardTransactions, final Boolean excludeWalletTransactions, final Integer count, final String beforeId, boolean allowCache, final CacheableCallback<RestReceiptResponse> cb) {

        /*
         * Generate unique FileName based on search parameters
         * cache File name format - transactions_excludeCardTransactions_excludeWalletTransactions_count
         */
        StringBuilder stringBuilder = new StringBuilder();
        // Example: excludeCardTransactions true, excludeWalletTransactions false and count 20 give
        // transactions_true_false_20; a null argument shows up as null in the name. beforeId is
        // not part of the name, so every page shares one file name, and only the first page is
        // ever read or written.
        stringBuilder.append("transactions_").append(excludeCardTransactions).append("_").append(excludeWalletTransactions).append("_").append(count);
        final String fileName = stringBuilder.toString();

        if(allowCache) {
            if(beforeId == null) {

                /*
                 * Check if cached response found in file system.
                 * If found then pass cached response to cacheable callback
                 */
                RestReceiptResponse restReceiptResponse = (RestReceiptResponse) cacheService.getDeserializedObject(fileName);
                // The cast relies on the file under this name holding a RestReceiptResponse, as
                // written by getTransactions.
                if (restReceiptResponse == null) {
                    getTransactions(excludeCardTransactions, excludeWalletTransactions, count, beforeId, cb, fileName);
                } else {
                    cb.successFromCache(restReceiptResponse);
                }
            } else {

                // No cache check for pagination
                getTransactions(excludeCardTransactions, excludeWalletTransactions, count, beforeId, cb, fileName);
            }
        } else {

            //No cache check
            getTransactions(excludeCardTransactions, excludeWalletTransactions, count, beforeId, cb, fileName);
        }
    }

    /**
     * Load transactions from network
     */
    private void getTransactions(final Boolean excludeCardTransactions, final Boolean excludeWalletTransactions, final Integer count, final String beforeId, final CacheableCallback<RestReceiptResponse> cb, final String fileName) {
        transactionNetworkService.getTransactions(excludeCardTransactions, excludeWalletTransactions, count, beforeId, new Callback<RestReceiptResponse>() {
            @Override
            public void success(RestReceiptResponse restReceiptResponse, Response response) {

                /*
                 * Check if this is a first page request
                 * if yes than cache a response in file system for future use
                 */
                if(beforeId == null) {
                    // Runs even when allowCache was false, so a forced reload of the first page
                    // replaces the cached copy.
                    cacheService.serializeObject(restReceiptResponse, fileName);
                }
                cb.success(restReceiptResponse, response);
            }

            @Override
            public void failure(RetrofitError error, RestResponse errorResponse) {
                // Failures pass through unchanged and leave any cached copy as it was.
                cb.failure(error, errorResponse);
            }
        });
    }
}
