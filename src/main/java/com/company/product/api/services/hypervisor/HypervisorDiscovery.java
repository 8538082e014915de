package com.company.product.api.services.hypervisor;

import com.company.product.api.constants.ApiConstants;
import com.company.product.api.services.hypervisor.dto.HypervisorDiscoveryItemDto;

import java.util.List;

/**
 * Server service for the discovery items of every hypervisor type: the refreshes, and the reads of
 * the types that have no discovery service of their own.
 */
public interface HypervisorDiscovery {

    void refreshAll();

    void refresh(String vid);

    List<HypervisorDiscoveryItemDto> getDiscoveryItems(ApiConstants.HvType type);

    HypervisorDiscoveryItemDto getDiscoveryItem(ApiConstants.HvType type, Long id);
}
