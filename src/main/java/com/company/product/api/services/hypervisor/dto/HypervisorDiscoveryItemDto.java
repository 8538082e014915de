/*
 * One discovery item of any hypervisor type: vid, name, health state, refresh status and host.
 * VmeDiscoveryItemDto extends it with a target vid.
 */
package com.company.product.api.services.hypervisor.dto;

import com.company.product.api.constants.ApiConstants;

public class HypervisorDiscoveryItemDto {

    /**
     * Starts with an HvType name, e.g. vmware_3, which ApiUtils.fromVid splits into VMWARE and 3.
     */
    private String vid;
    private String name;
    private ApiConstants.STATE state;
    private ApiConstants.DISCOVERY_ITEM_STATUS status;
    private String host;

    public String getVid() {
        return vid;
    }

    public String getName() {
        return name;
    }

    public ApiConstants.STATE getState() {
        return state;
    }

    public ApiConstants.DISCOVERY_ITEM_STATUS getStatus() {
        return status;
    }

    public String getHost() {
        return host;
    }
}
