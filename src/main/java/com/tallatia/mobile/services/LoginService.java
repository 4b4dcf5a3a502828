/*
 * Sends login and configuration requests through network interfaces created from rest adapters.
 * The login interface is built at construction on the plain adapter, while the configuration
 * interface is built only in reInitializeService, on the OAuth adapter.
 */
package com.tallatia.mobile.services;

import com.tallatia.mobile.services.network.v1.entity.RestAuthTokenResponse;
import com.tallatia.mobile.services.network.v1.entity.RestConfigurationResponse;
import com.tallatia.mobile.services.network.v1.service.ConfigurationNetworkService;
import com.tallatia.mobile.services.network.v1.service.LoginNetworkService;
import com.tallatia.mobile.utils.ConfigUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Service class for login and configuration endpoints
 */
@Singleton
public class LoginService extends BaseService {

    private LoginNetworkService loginNetworkService;
    /**
     * Stays null until reInitializeService runs, so loadConfig must not be called before that.
     */
    private ConfigurationNetworkService configurationNetworkService = null;

    @Inject
    public LoginService(ConfigUtil configUtil, ConfigService configService) {
        super(configUtil, configService);
        loginNetworkService = createRestAdapter().create(LoginNetworkService.class);
    }

    @Override
    public void reInitializeService() {
        configurationNetworkService = createOAuthRestAdapter().create(ConfigurationNetworkService.class);
    }

    public void doLogin(String loginId, String password, String device, Callback<RestAuthTokenResponse> callback) {
        // Adds the API issuer number from configUtil to the user's credentials; the result arrives
        // asynchronously through the callback.
        loginNetworkService.getAuthToken(loginId, password, device, configUtil.getApiIssuerNumber(), callback);
    }

    public void loadConfig(Callback<RestConfigurationResponse> callback) {
        configurationNetworkService.getConfiguration(callback);
    }
}
