package com.tallatia.mobile.services.network.v1.entity;

import com.tallatia.mobile.services.network.base.entity.RestResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Repository for the Rest Account Response
 */
public class RestAccountResponse extends RestResponse implements Serializable {

    /**
     * Account Results
     */
    private List<AccountRepresentation> results;

    /**
     * Gets the list of accounts
     *
     * @return List of @link AccountRepresentation
     */
    public List<AccountRepresentation> getResults() {
        // The stored list reference is returned directly; it is null when no results were set.
        return results;
    }

    /**
     * Sets the list of accounts
     *
     * @param results List of @link AccountRepresentation
     */
    public void setResults(final List<AccountRepresentation> results) {
        this.results = results;
    }
}
