package com.company.product.api.hypervisors.vme.discovery.dto;

import com.company.product.api.services.hypervisor.dto.HypervisorDiscoveryItemDto;

public class VmeDiscoveryItemDto extends HypervisorDiscoveryItemDto {

    /** Vid of the topmost resource the item belongs to, e.g. VME_CLUSTER_1; its type part names the item's type. */
    private String targetVid;

    public String getTargetVid() {
        return targetVid;
    }
}
