package com.tallatia.mobile.services.network.v1.entity;

import com.tallatia.mobile.services.network.base.entity.RestResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Repository for the RestPush Response
 */
public class RestPushDeviceResponse extends RestResponse implements Serializable {

    /**
     * List of PushDevice Representation
     */
    private List<PushDeviceRepresentation> results;

    /**
     * Gets the list of push devices
     *
     * @return List of @link PushDeviceRepresentation
     */
    public List<PushDeviceRepresentation> getResults() {
        // Returns the same list that was set, not a copy. It is null until results are set.
        return results;
    }

    /**
     * Sets the list of push devices
     *
     * @param results List of @link PushDeviceRepresentation
     */
    public void setResults(final List<PushDeviceRepresentation> results) {
        this.results = results;
    }
}
