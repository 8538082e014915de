package com.company.product.api.hypervisors.vme.discovery.dto;

import com.company.product.api.constants.ApiConstants;

public class VmeDiscoveryItemDto {

    private String vid;
    private String name;
    private ApiConstants.STATE state;
    private ApiConstants.DISCOVERY_ITEM_STATUS status;
    /** Vid of the topmost resource the item belongs to, e.g. VME_CLUSTER_1; its type part names the item's type. */
    private String targetVid;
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

    public String getTargetVid() {
        return targetVid;
    }

    public String getHost() {
        return host;
    }
}
