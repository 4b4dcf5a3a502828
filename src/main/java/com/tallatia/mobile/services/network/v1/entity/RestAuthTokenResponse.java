package com.tallatia.mobile.services.network.v1.entity;

import com.tallatia.mobile.services.network.base.entity.RestResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Repository for the Rest Auth Token Response
 */
public class RestAuthTokenResponse extends RestResponse implements Serializable {

    /**
     * Authorization Token Results
     */
    private List<AuthTokenRepresentation> results;

    /**
     * Gets the list of authorization tokens
     *
     * @return List of @link AuthTokenRepresentation
     */
    public List<AuthTokenRepresentation> getResults() {
        // Returns the same list instance that was set. It is null until set, so guard before
        // iterating.
        return results;
    }

    /**
     * Sets the list of authorization tokens
     *
     * @param results List of @link AuthTokenRepresentation
     */
    public void setResults(final List<AuthTokenRepresentation> results) {
        this.results = results;
    }
}
