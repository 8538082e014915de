/*
 * Supplies the Nutanix discovery items by giving the shared HypervisorDiscovery reader the NUTANIX
 * HvType and the label key whose text fills each item's type column.
 */
package com.company.product.hypervisors.nutanix;

import com.company.product.api.constants.ApiConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.commands.discovery.integration.HypervisorDiscoveryItemIntegration;

public class NutanixDiscoveryItemIntegration extends HypervisorDiscoveryItemIntegration {

    public NutanixDiscoveryItemIntegration(CommandContext context) {
        super(context, ApiConstants.HvType.NUTANIX, "name.nutanix.di");
    }
}
