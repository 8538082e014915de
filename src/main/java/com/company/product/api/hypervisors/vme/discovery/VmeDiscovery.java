/*
 * Declares the VME discovery reads: every discovered item wrapped in one response, or a single
 * item looked up by numeric id.
 */
package com.company.product.api.hypervisors.vme.discovery;

import com.company.product.api.hypervisors.vme.discovery.dto.GetVmeDiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.vme.discovery.dto.VmeDiscoveryItemDto;

public interface VmeDiscovery {

    GetVmeDiscoveryItemStatesResponseDto getDiscoveryItems();

    VmeDiscoveryItemDto getDiscoveryItem(Long id);
}
