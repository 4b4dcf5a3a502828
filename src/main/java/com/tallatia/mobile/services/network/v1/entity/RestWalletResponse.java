package com.tallatia.mobile.services.network.v1.entity;

import com.tallatia.mobile.services.network.base.entity.RestResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Repository for the Rest Wallet Response
 */
public class RestWalletResponse extends RestResponse implements Serializable {

    /**
     * Wallet Results
     */
    private List<WalletRepresentation> results;

    /**
     * Gets the list of wallets
     *
     * @return List of @link WalletRepresentation
     */
    public List<WalletRepresentation> getResults() {
        // WalletService caches this response to disk by Java serialization, so every element type
        // must stay Serializable.
        return results;
    }

    /**
     * Sets the list of wallets
     *
     * @param result List of @link WalletRepresentation
     */
    public void setResults(final List<WalletRepresentation> result) {
        this.results = result;
    }
}
