/*
 * Supplies the Wasabi discovery items by passing the shared HypervisorDiscovery reader the WASABI
 * HvType and the label key for each item's type column.
 */
package com.company.product.hypervisors.wasabi;

import com.company.product.api.constants.ApiConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.commands.discovery.integration.HypervisorDiscoveryItemIntegration;

public class WasabiDiscoveryItemIntegration extends HypervisorDiscoveryItemIntegration {

    public WasabiDiscoveryItemIntegration(CommandContext context) {
        super(context, ApiConstants.HvType.WASABI, "name.wasabi.di");
    }
}
