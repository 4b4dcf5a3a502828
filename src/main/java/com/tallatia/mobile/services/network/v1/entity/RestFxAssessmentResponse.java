package com.tallatia.mobile.services.network.v1.entity;

import com.tallatia.mobile.services.network.base.entity.RestResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Repository for the Fx Assessment Response
 */
public class RestFxAssessmentResponse extends RestResponse implements Serializable {

    /**
     * List of Fx Assessment Representation
     */
    private List<FxAssessmentRepresentation> results;

    /**
     * Gets the list of fx assessments
     *
     * @return List of @link FxAssessmentRepresentation
     */
    public List<FxAssessmentRepresentation> getResults() {
        // The list is returned without copying. It is null until set, so check for null before
        // iterating.
        return results;
    }

    /**
     * Sets the list of fx assessments
     *
     * @param results List of @link FxAssessmentRepresentation
     */
    public void setResults(final List<FxAssessmentRepresentation> results) {
        this.results = results;
    }
}
