/*
 * Supplies the physical-machine discovery items by giving the shared HypervisorDiscovery reader
 * the PHYSICAL HvType and the label key that fills each item's type column.
 */
package com.company.product.hypervisors.physical;

import com.company.product.api.constants.ApiConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.commands.discovery.integration.HypervisorDiscoveryItemIntegration;

public class PhysicalDiscoveryItemIntegration extends HypervisorDiscoveryItemIntegration {

    public PhysicalDiscoveryItemIntegration(CommandContext context) {
        super(context, ApiConstants.HvType.PHYSICAL, "name.physical.di");
    }
}
