/*
 * The owner and serial of the installed licence, as LicensingManagement.getLicenseInfo answers
 * them.
 */
package com.company.product.api.services.licensing.dto;

public class LicenseInfoDto {
    private String client;
    private String serial;

    public String getClient() {
        return client;
    }

    public String getSerial() {
        return serial;
    }
}
