/*
 * Declares a Retrofit endpoint that fetches a page of transactions, delivering the parsed receipt
 * response asynchronously through a callback.
 */
package com.tallatia.mobile.services.network.v2.service;

import com.tallatia.mobile.services.network.v2.entity.RestReceiptResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface TransactionNetworkService {

    /**
     * Retrofit leaves out any query parameter passed as null, so callers can skip the filters, the
     * count or the beforeId cursor.
     */
    @GET("/v2/transactions")
    void getTransactions(@Query("excludeCardTransactions") Boolean excludeCardTransactions,
            @Query("excludeWalletTransactions") Boolean excludeWalletTransactions,
            @Query("count") Integer count, @Query("beforeId") String beforeId,
            Callback<RestReceiptResponse> callback);
}
