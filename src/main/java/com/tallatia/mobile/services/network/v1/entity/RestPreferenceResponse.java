package com.tallatia.mobile.services.network.v1.entity;

import com.tallatia.mobile.services.network.base.entity.RestResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Repository for the Rest Preference Response
 */
public class RestPreferenceResponse extends RestResponse implements Serializable {

    /**
     * List of Preference Representation
     */
    private List<PreferenceRepresentation> results;

    /**
     * Gets the list of preferences
     *
     * @return List of @link PreferenceRepresentation
     */
    public List<PreferenceRepresentation> getResults() {
        // The elements are not Serializable, so this response can be Java-serialized only while
        // the list is null or empty.
        return results;
    }

    /**
     * Sets the list of preferences
     *
     * @param results List of @link PreferenceRepresentation
     */
    public void setResults(final List<PreferenceRepresentation> results) {
        this.results = results;
    }
}
