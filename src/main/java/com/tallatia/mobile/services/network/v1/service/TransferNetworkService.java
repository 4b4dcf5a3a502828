/*
 * Retrofit interface for the transfer quote workflow. createQuote posts a
 * TransferRequestRepresentation, and updateQuote replaces a quote by id. The GET calls use that id
 * to read a quote's FX assessment, its candidate source and destination accounts, and its details.
 * processQuote posts only the quote id as a form field to /v1/transfers and answers with a
 * RestTransferResponseResponse. Every call is asynchronous and reports through its callback.
 */
package com.tallatia.mobile.services.network.v1.service;

import com.tallatia.mobile.services.Callback;
import com.tallatia.mobile.services.network.v1.entity.RestFxAssessmentResponse;
import com.tallatia.mobile.services.network.v1.entity.RestTransferAccountResponse;
import com.tallatia.mobile.services.network.v1.entity.RestTransferRequestDetailsResponse;
import com.tallatia.mobile.services.network.v1.entity.RestTransferRequestResponse;
import com.tallatia.mobile.services.network.v1.entity.RestTransferResponseResponse;
import com.tallatia.mobile.services.network.v1.entity.TransferRequestRepresentation;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface TransferNetworkService {
    /**
     * Each quoteId here fills the {id} path segment, and Retrofit rejects a null value for a path
     * parameter, so these calls need a non-null id.
     */
    @GET("/v1/transfers/quotes/{id}/fx")
    void getQuoteFX(@Path("id") Long quoteId, Callback<RestFxAssessmentResponse> callback);

    @GET("/v1/transfers/quotes/{id}/sourceAccounts")
    void getQuoteSourceAccounts(@Path("id") Long quoteId, Callback<RestTransferAccountResponse> callback);

    @GET("/v1/transfers/quotes/{id}/destinationAccounts")
    void getQuoteDestinationAccounts(@Path("id") Long quoteId, Callback<RestTransferAccountResponse> callback);

    @GET("/v1/transfers/quotes/{id}/details")
    void getQuoteDetails(@Path("id") Long quoteId, Callback<RestTransferRequestDetailsResponse> callback);

    @POST("/v1/transfers/quotes")
    void createQuote(@Body TransferRequestRepresentation quote, Callback<RestTransferRequestResponse> callback);

    /**
     * updateContext is optional and a null value leaves it off the query string, while the body
     * always carries the full quote.
     */
    @PUT("/v1/transfers/quotes/{id}")
    void updateQuote(@Path("id") Long quoteId,
                     @Query("updateContext") Boolean updateContext,
                     @Body TransferRequestRepresentation quote,
                     Callback<RestTransferRequestResponse> callback);

    /**
     * Only the id is sent, form-encoded as quoteId; the request body carries no other quote data.
     */
    @FormUrlEncoded
    @POST("/v1/transfers")
    void processQuote(@Field("quoteId") Long quoteId,
                      Callback<RestTransferResponseResponse> callback);
}
