/*
 * Wraps the VME discovery items that VmeDiscovery.getDiscoveryItems answers.
 */
package com.company.product.api.hypervisors.vme.discovery.dto;

import java.util.List;

public class GetVmeDiscoveryItemStatesResponseDto {

    private List<VmeDiscoveryItemDto> items;

    public List<VmeDiscoveryItemDto> getItems() {
        return items;
    }
}
