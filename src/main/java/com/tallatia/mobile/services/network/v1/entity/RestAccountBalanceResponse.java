package com.tallatia.mobile.services.network.v1.entity;

import com.tallatia.mobile.services.network.base.entity.RestResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Repository for the Rest Account Balance Response
 */
public class RestAccountBalanceResponse extends RestResponse implements Serializable {

    /**
     * Account Balance Results
     */
    private List<AccountBalanceRepresentation> results;

    /**
     * Gets the list of account balances
     *
     * @return List of @link AccountBalanceRepresentation
     */
    public List<AccountBalanceRepresentation> getResults() {
        // Returns the list itself, not a copy. It is null until set, so check for null before
        // iterating.
        return results;
    }

    /**
     * Sets the list of account balances
     *
     * @param results List of @link AccountBalanceRepresentation
     */
    public void setResults(final List<AccountBalanceRepresentation> results) {
        this.results = results;
    }
}
