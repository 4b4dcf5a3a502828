package com.tallatia.mobile.services.network.v1.entity;

import com.tallatia.mobile.services.network.base.entity.RestResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Repository for the Rest Pending Payment Response
 */
public class RestPendingPaymentResponse extends RestResponse implements Serializable {

    /**
     * List of Pending Payment Representation
     */
    private List<PendingPaymentRepresentation> results;

    /**
     * Gets the list of pending payments
     *
     * @return List of @link PendingPaymentRepresentation
     */
    public List<PendingPaymentRepresentation> getResults() {
        // Returns the list itself, so caller edits change this response. It is null until set.
        return results;
    }

    /**
     * Sets the list of pending payments
     *
     * @param results List of @link PendingPaymentRepresentation
     */
    public void setResults(final List<PendingPaymentRepresentation> results) {
        this.results = results;
    }
}
