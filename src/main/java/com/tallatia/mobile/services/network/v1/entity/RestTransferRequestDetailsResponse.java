package com.tallatia.mobile.services.network.v1.entity;

import com.tallatia.mobile.services.network.base.entity.RestResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Repository for Rest Transfer Request Details response
 */
public class RestTransferRequestDetailsResponse extends RestResponse implements Serializable {

    /**
     * Results
     */
    private List<TransferRequestDetailsRepresentation> results;

    /**
     * Get the Transfer Request Details Results
     *
     * @return Transfer Request Details Results
     */
    public List<TransferRequestDetailsRepresentation> getResults() {
        // Returns the stored list itself. It is null until set, so check for null before iterating
        // over it.
        return results;
    }

    /**
     * Sets the Transfer Request Details Results
     *
     * @param result Transfer Request Details Results
     */
    public void setResults(final List<TransferRequestDetailsRepresentation> result) {
        this.results = result;
    }
}
