/*
 * Declares the QuObject discovery reads: every discovered item wrapped in one response, or a
 * single item looked up by numeric id.
 */
package com.company.product.api.hypervisors.quobject.discovery;

import com.company.product.api.hypervisors.quobject.discovery.dto.DiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.quobject.discovery.dto.QuObjectDiscoveryItemDto;

public interface QuObjectDiscovery {

    DiscoveryItemStatesResponseDto getDiscoveryItems();

    QuObjectDiscoveryItemDto getDiscoveryItem(Long id);
}
