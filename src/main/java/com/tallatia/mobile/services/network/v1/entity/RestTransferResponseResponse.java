package com.tallatia.mobile.services.network.v1.entity;

import com.tallatia.mobile.services.network.base.entity.RestResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Repository for the Rest Transfer Response
 */
public class RestTransferResponseResponse extends RestResponse implements Serializable {

    /**
     * List of the Transfer Response Representation
     */
    private List<TransferResponseRepresentation> results;

    /**
     * Gets the list of TransferResponses
     *
     * @return List of @link TransferResponseRepresentation
     */
    public List<TransferResponseRepresentation> getResults() {
        // The list reference is returned directly, so caller edits change this response. It is
        // null until set.
        return results;
    }

    /**
     * Sets the list of Transfer Responses
     *
     * @param result List of @link TransferResponseRepresentation
     */
    public void setResults(final List<TransferResponseRepresentation> result) {
        this.results = result;
    }
}
