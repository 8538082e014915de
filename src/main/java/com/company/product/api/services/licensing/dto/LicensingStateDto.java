package com.company.product.api.services.licensing.dto;

import java.util.Map;

/**
 * The licensing state: whether a licence is installed, its type, its properties (keyed by
 * LicensingConstants.PROPERTY names) and the milliseconds until it expires (0: it does not expire).
 */
public class LicensingStateDto {

    public static enum TYPE {
        TRIAL,
        PERPETUAL,
        SUBSCRIPTION
    }

    private boolean installed;
    private TYPE type;
    private Map<String, String> properties;
    private long expiresIn;

    public boolean isInstalled() {
        return installed;
    }

    public TYPE getType() {
        return type;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
