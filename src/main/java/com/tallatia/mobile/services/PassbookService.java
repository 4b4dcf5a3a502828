/*
 * Requests a pass for an account and builds the address from which a pass can be downloaded. The
 * network interface is created on the OAuth adapter at construction and recreated whenever
 * reInitializeService runs.
 */
package com.tallatia.mobile.services;

import com.tallatia.mobile.services.network.v1.entity.AccountRepresentation;
import com.tallatia.mobile.services.network.v1.entity.PassbookDownloadRepresentation;
import com.tallatia.mobile.services.network.v1.entity.RestPassbookDownloadResponse;
import com.tallatia.mobile.services.network.v1.service.PassbookNetworkService;
import com.tallatia.mobile.utils.ConfigUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Service class for Passbook
 */
@Singleton
public class PassbookService extends BaseService {

    private PassbookNetworkService passbookNetworkService;

    @Inject
    public PassbookService(ConfigUtil configUtil, ConfigService configService) {
        super(configUtil, configService);
        passbookNetworkService = createOAuthRestAdapter().create(PassbookNetworkService.class);
    }

    @Override
    public void reInitializeService() {
        passbookNetworkService = createOAuthRestAdapter().create(PassbookNetworkService.class);
    }

    public void generatePass(AccountRepresentation accountRepresentation, Callback<RestPassbookDownloadResponse> callback) {
        // Only the account's display name is sent; the response comes back through the callback.
        passbookNetworkService.createPass(accountRepresentation.getDisplayName(), callback);
    }

    public String generateDownloadUrl(PassbookDownloadRepresentation passbookDownloadRepresentation) {
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the base URL, a fixed path and the download token without checking separators; for
        // a base B and token abc the result is B/v1/passbook/passes/downloads/abc.
        stringBuilder.append(getUrl()).append("/v1/passbook/passes/downloads/").append(passbookDownloadRepresentation.getToken());
        return stringBuilder.toString();
    }
}
