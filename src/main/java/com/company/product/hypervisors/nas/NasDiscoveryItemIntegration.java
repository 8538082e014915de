/*
 * Supplies the NAS discovery items by passing the shared HypervisorDiscovery reader the NAS HvType
 * and the label key that fills each item's type column.
 */
package com.company.product.hypervisors.nas;

import com.company.product.api.constants.ApiConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.commands.discovery.integration.HypervisorDiscoveryItemIntegration;

public class NasDiscoveryItemIntegration extends HypervisorDiscoveryItemIntegration {

    public NasDiscoveryItemIntegration(CommandContext context) {
        super(context, ApiConstants.HvType.NAS, "name.nas.di");
    }
}
