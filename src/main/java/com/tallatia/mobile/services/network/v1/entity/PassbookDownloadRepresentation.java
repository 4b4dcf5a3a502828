package com.tallatia.mobile.services.network.v1.entity;

import java.io.Serializable;

/**
 * Repository for the token of a generated pass, used in its download URL
 */
public class PassbookDownloadRepresentation implements Serializable {

    /**
     * Download Token
     */
    private String token;

    /**
     * Gets the Download Token
     *
     * @return Download Token String
     */
    public String getToken() {
        return token;
    }
}
