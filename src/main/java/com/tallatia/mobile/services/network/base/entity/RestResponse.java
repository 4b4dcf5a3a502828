package com.tallatia.mobile.services.network.base.entity;

import java.io.Serializable;

/**
 * Base of every Rest Response: the response code and the localized message the server sends
 * with an error.
 */
public class RestResponse implements Serializable {

    /**
     * Response Code
     */
    private String responseCode;

    /**
     * Localized Message
     */
    private String i18nMessage;

    /**
     * Sets the Response Code
     *
     * @param responseCode Response Code String
     */
    public void setResponseCode(final String responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Gets the Localized Message
     *
     * @return Localized Message String
     */
    public String getI18nMessage() {
        return i18nMessage;
    }

    /**
     * Sets the Localized Message
     *
     * @param i18nMessage Localized Message String
     */
    public void setI18nMessage(final String i18nMessage) {
        this.i18nMessage = i18nMessage;
    }
}
