/*
 * Response wrapper that extends the shared RestResponse base and adds a list of
 * ReceiptRepresentation results.
 */
package com.tallatia.mobile.services.network.v2.entity;

import com.tallatia.mobile.services.network.base.entity.RestResponse;

import java.io.Serializable;
import java.util.List;

public class RestReceiptResponse extends RestResponse implements Serializable {
    /**
     * Null until setResults is called, and the setter stores the caller's list itself rather than
     * a copy.
     */
    private List<ReceiptRepresentation> results;

    public List<ReceiptRepresentation> getResults() {
        return results;
    }

    public void setResults(List<ReceiptRepresentation> results) {
        this.results = results;
    }
}
