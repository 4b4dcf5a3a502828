package com.tallatia.mobile.services.network.v1.entity;

import com.tallatia.mobile.services.network.base.entity.RestResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Repository for the Rest Configuration Response
 */
public class RestConfigurationResponse extends RestResponse implements Serializable {

    /**
     * List of Configuration Representation
     */
    private List<ConfigurationRepresentation> results;

    /**
     * Gets the list of configurations
     *
     * @return List of @link ConfigurationRepresentation
     */
    public List<ConfigurationRepresentation> getResults() {
        // Returns the list itself. It may be null when results were never set, so check before
        // reading an element.
        return results;
    }

    /**
     * Sets the list of configurations
     *
     * @param results List of @link ConfigurationRepresentation
     */
    public void setResults(final List<ConfigurationRepresentation> results) {
        this.results = results;
    }
}
