package com.tallatia.mobile.services.network.v1.entity;

import com.tallatia.mobile.services.network.base.entity.RestResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Repository for the Rest Transfer Request Response
 */
public class RestTransferRequestResponse extends RestResponse implements Serializable {

    /**
     * List of the Transfer Request Representation
     */
    private List<TransferRequestRepresentation> results;

    /**
     * Gets the list of TransferRequests
     *
     * @return List of @link TransferRequestRepresentation
     */
    public List<TransferRequestRepresentation> getResults() {
        // Returns the same list instance that was set. It is null until set, so guard before
        // iterating.
        return results;
    }

    /**
     * Sets the list of Transfer Requests
     *
     * @param result List of @link TransferRequestRepresentation
     */
    public void setResults(final List<TransferRequestRepresentation> result) {
        this.results = result;
    }
}
