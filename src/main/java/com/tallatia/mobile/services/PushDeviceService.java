/*
 * Registers the device for push messages through a network interface created on the OAuth adapter
 * and rebuilt by reInitializeService.
 */
package com.tallatia.mobile.services;

import com.tallatia.mobile.services.network.v1.entity.PushDeviceRepresentation;
import com.tallatia.mobile.services.network.v1.entity.RestPushDeviceResponse;
import com.tallatia.mobile.services.network.v1.service.PushDeviceNetworkService;
import com.tallatia.mobile.utils.ConfigUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Service class for Push Device
 */
@Singleton
public class PushDeviceService extends BaseService {

    private PushDeviceNetworkService pushDeviceNetworkService;

    @Inject
    public PushDeviceService(ConfigUtil configUtil, ConfigService configService) {
        super(configUtil, configService);
        pushDeviceNetworkService = createOAuthRestAdapter().create(PushDeviceNetworkService.class);
    }

    @Override
    public void reInitializeService() {
        // Replaces the interface, so later registrations use a newly created OAuth adapter.
        pushDeviceNetworkService = createOAuthRestAdapter().create(PushDeviceNetworkService.class);
    }

    public void registerDevice(PushDeviceRepresentation pushDeviceRepresentation, Callback<RestPushDeviceResponse> callback) {
        // Overwrites the device type on the caller's own object with ANDROID before sending, so
        // any type the caller set is replaced, and the caller still sees the change afterwards.
        pushDeviceRepresentation.setDeviceType(PushDeviceRepresentation.EDeviceType.ANDROID);
        pushDeviceNetworkService.registerPushDevice(pushDeviceRepresentation, callback);
    }
}
