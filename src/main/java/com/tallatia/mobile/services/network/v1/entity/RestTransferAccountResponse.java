package com.tallatia.mobile.services.network.v1.entity;

import com.tallatia.mobile.services.network.base.entity.RestResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Repository for the Rest Transfer Account Response
 */
public class RestTransferAccountResponse extends RestResponse implements Serializable {

    /**
     * List of the Transfer Account Representation
     */
    private List<TransferAccountRepresentation> results;

    /**
     * Gets the list of transfer accounts
     *
     * @return List of @link TransferAccountRepresentation
     */
    public List<TransferAccountRepresentation> getResults() {
        return results;
    }

    /**
     * Sets the list of transfer accounts
     *
     * @param result List of @link TransferAccountRepresentation
     */
    public void setResults(final List<TransferAccountRepresentation> result) {
        // The parameter is named result but fills results. The list reference is stored without
        // copying.
        this.results = result;
    }
}
