package com.tallatia.mobile.services.network.v1.entity;

import java.io.Serializable;

/**
 * Repository for a device registered for push notifications
 */
public class PushDeviceRepresentation implements Serializable {

    /**
     * Push Registration Token
     */
    private String token;

    /**
     * Device Type
     */
    private EDeviceType deviceType;

    /**
     * Sets the Push Registration Token
     *
     * @param token Push Registration Token String
     */
    public void setToken(final String token) {
        this.token = token;
    }

    /**
     * Sets the Device Type
     *
     * @param deviceType Device Type
     */
    public void setDeviceType(final EDeviceType deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Device Types
     */
    public enum EDeviceType {
        ANDROID
    }
}
