package com.tallatia.mobile.services.network.v1.entity;

import java.io.Serializable;

/**
 * Repository for the consumer authorization token and its secret
 */
public class AuthTokenRepresentation implements Serializable {

    /**
     * Token
     */
    private String token;

    /**
     * Token Secret
     */
    private String secret;

    /**
     * Gets the Token
     *
     * @return Token String
     */
    public String getToken() {
        return token;
    }

    /**
     * Gets the Token Secret
     *
     * @return Token Secret String
     */
    public String getSecret() {
        return secret;
    }
}
