/*
 * Wraps the QuObject discovery items that QuObjectDiscovery.getDiscoveryItems answers.
 */
package com.company.product.api.hypervisors.quobject.discovery.dto;

import java.util.List;

public class DiscoveryItemStatesResponseDto {

    private List<QuObjectDiscoveryItemDto> items;

    public List<QuObjectDiscoveryItemDto> getItems() {
        return items;
    }
}
