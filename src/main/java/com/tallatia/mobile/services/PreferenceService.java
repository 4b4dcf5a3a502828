/*
 * Reads and updates the user's preferences through a network interface built on the OAuth adapter,
 * which reInitializeService replaces with a fresh one. Both calls are asynchronous and report
 * through the caller's callback.
 */
package com.tallatia.mobile.services;

import com.tallatia.mobile.services.network.v1.entity.PreferenceRepresentation;
import com.tallatia.mobile.services.network.v1.entity.RestPreferenceResponse;
import com.tallatia.mobile.services.network.v1.service.PreferenceNetworkService;
import com.tallatia.mobile.utils.ConfigUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Service class for Preference
 */
@Singleton
public class PreferenceService extends BaseService {

    private PreferenceNetworkService preferenceNetworkService;

    @Inject
    public PreferenceService(ConfigUtil configUtil, ConfigService configService) {
        super(configUtil, configService);
        preferenceNetworkService = createOAuthRestAdapter().create(PreferenceNetworkService.class);
    }

    @Override
    public void reInitializeService() {
        preferenceNetworkService = createOAuthRestAdapter().create(PreferenceNetworkService.class);
    }

    public void loadPreference(Callback<RestPreferenceResponse> callback) {
        // Passes the callback straight through; nothing is cached here.
        preferenceNetworkService.getPreference(callback);
    }

    public void updateAcceptPushPreference(boolean acceptsPush, Callback<RestPreferenceResponse> callback) {
        // A new representation is built with only acceptsPush set, so no other preference field is
        // set before sending.
        PreferenceRepresentation preferenceRepresentation = new PreferenceRepresentation();
        preferenceRepresentation.setAcceptsPush(acceptsPush);
        preferenceNetworkService.updatePreference(preferenceRepresentation, callback);
    }
}
