/*
 * One transporter as TransporterManagement.list answers it: id, name, host, version, health state
 * and refresh status, read-only.
 */
package com.company.product.api.services.transporter.dto;

import com.company.product.api.constants.ApiConstants;

public class TransporterHostShortDto {
    /**
     * The id that TransporterManagement.refresh takes for this transporter.
     */
    private Long id;
    private String name;
    private String host;
    private String version;
    private ApiConstants.STATE state;
    private ApiConstants.DISCOVERY_ITEM_STATUS status;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }

    public String getVersion() {
        return version;
    }

    public ApiConstants.STATE getState() {
        return state;
    }

    public ApiConstants.DISCOVERY_ITEM_STATUS getStatus() {
        return status;
    }
}
