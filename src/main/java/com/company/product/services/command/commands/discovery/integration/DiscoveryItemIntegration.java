package com.company.product.services.command.commands.discovery.integration;

import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.commands.discovery.integration.dto.DiscoveryItemInfo;

import java.util.List;

/**
 * One hypervisor type's discovery items in the shared DiscoveryItemInfo shape.
 * IntegrationLocatorService hands out one per HvType.
 */
public interface DiscoveryItemIntegration {

    List<DiscoveryItemInfo> getDiscoveryItems() throws CommandException;

    DiscoveryItemInfo getDiscoveryItem(String vid) throws CommandException;
}
