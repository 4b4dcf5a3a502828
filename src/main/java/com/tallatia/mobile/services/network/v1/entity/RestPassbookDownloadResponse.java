package com.tallatia.mobile.services.network.v1.entity;

import com.tallatia.mobile.services.network.base.entity.RestResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Repository for the Passbook Response
 */
public class RestPassbookDownloadResponse extends RestResponse implements Serializable {

    /**
     * List of Passbook Representation
     */
    private List<PassbookDownloadRepresentation> results;

    /**
     * Gets the list of passbooks
     *
     * @return List of @link PassbookDownloadRepresentation
     */
    public List<PassbookDownloadRepresentation> getResults() {
        // Returns the stored list reference, not a copy. It is null until results are set, so
        // check for null first.
        return results;
    }

    /**
     * Sets the list of passbooks
     *
     * @param results list of @link PassbookDownloadRepresentation
     */
    public void setResults(final List<PassbookDownloadRepresentation> results) {
        this.results = results;
    }
}
