/*
 * Thin wrapper over the transfer network API for the quote lifecycle: create a quote, update it,
 * list source or destination accounts, load its details and FX assessment, and process it. Every
 * method except createQuote passes the representation's id as the quote key, so those calls need
 * an id already set on it. Results go straight to the caller's callback, with no caching or local
 * state.
 */
package com.tallatia.mobile.services;

import com.tallatia.mobile.services.network.v1.entity.RestFxAssessmentResponse;
import com.tallatia.mobile.services.network.v1.entity.RestTransferAccountResponse;
import com.tallatia.mobile.services.network.v1.entity.RestTransferRequestDetailsResponse;
import com.tallatia.mobile.services.network.v1.entity.RestTransferRequestResponse;
import com.tallatia.mobile.services.network.v1.entity.RestTransferResponseResponse;
import com.tallatia.mobile.services.network.v1.entity.TransferRequestRepresentation;
import com.tallatia.mobile.services.network.v1.service.TransferNetworkService;
import com.tallatia.mobile.utils.ConfigUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TransferService extends BaseService {

    /**
     * Rebuilt by reInitializeService from the base class's OAuth adapter, which is why it is not
     * final.
     */
    private TransferNetworkService transferNetworkService;

    @Inject
    public TransferService(ConfigUtil configUtil, ConfigService configService) {
        super(configUtil, configService);
        transferNetworkService = createOAuthRestAdapter().create(TransferNetworkService.class);
    }

    @Override
    public void reInitializeService() {
        transferNetworkService = createOAuthRestAdapter().create(TransferNetworkService.class);
    }

    public void createQuote(TransferRequestRepresentation transferRequestRepresentation, Callback<RestTransferRequestResponse> cb) {
        transferNetworkService.createQuote(transferRequestRepresentation, cb);
    }

    public void updateQuote(TransferRequestRepresentation transferRequestRepresentation, boolean updateContext, Callback<RestTransferRequestResponse> cb) {
        // Sends the id as the key and the whole representation as the body; updateContext is
        // passed through unchanged.
        transferNetworkService.updateQuote(transferRequestRepresentation.getId(), updateContext, transferRequestRepresentation, cb);
    }

    public void loadSourceAccounts(TransferRequestRepresentation transferRequestRepresentation, Callback<RestTransferAccountResponse> cb) {
        transferNetworkService.getQuoteSourceAccounts(transferRequestRepresentation.getId(), cb);
    }

    public void loadDestinationAccounts(TransferRequestRepresentation transferRequestRepresentation, Callback<RestTransferAccountResponse> cb) {
        transferNetworkService.getQuoteDestinationAccounts(transferRequestRepresentation.getId(), cb);
    }

    public void loadSourceOrDestinationAccounts(TransferRequestRepresentation transferRequestRepresentation, Callback<RestTransferAccountResponse> cb) {
        // TRANSFER_OUT lists source accounts and TRANSFER_IN lists destination accounts. Any other
        // direction throws IllegalStateException, and a null direction throws NullPointerException
        // from equals.
        if (transferRequestRepresentation.getTransferDirection().equals(TransferRequestRepresentation.ETransferDirection.TRANSFER_OUT)) {
            loadSourceAccounts(transferRequestRepresentation, cb);
        } else if (transferRequestRepresentation.getTransferDirection().equals(TransferRequestRepresentation.ETransferDirection.TRANSFER_IN)) {
            loadDestinationAccounts(transferRequestRepresentation, cb);
        } else {
            throw new IllegalStateException("Src and Dst are already selected!");
        }
    }

    public void loadDetails(TransferRequestRepresentation transferRequestRepresentation, Callback<RestTransferRequestDetailsResponse> cb) {
        transferNetworkService.getQuoteDetails(transferRequestRepresentation.getId(), cb);
    }

    public void loadFx(TransferRequestRepresentation transferRequestRepresentation, Callback<RestFxAssessmentResponse> cb) {
        transferNetworkService.getQuoteFX(transferRequestRepresentation.getId(), cb);
    }

    public void execute(TransferRequestRepresentation transferRequestRepresentation, Callback<RestTransferResponseResponse> cb) {
        // Only the id is sent, so local edits to the representation that were not sent through
        // updateQuote are not part of the processed quote.
        transferNetworkService.processQuote(transferRequestRepresentation.getId(), cb);
    }
}
