/*
 * Supplies the HPE3PAR discovery items by handing the shared HypervisorDiscovery reader that
 * HvType and the label key whose text fills every item's type column.
 */
package com.company.product.hypervisors.hpe3par;

import com.company.product.api.constants.ApiConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.commands.discovery.integration.HypervisorDiscoveryItemIntegration;

public class Hpe3ParDiscoveryItemIntegration extends HypervisorDiscoveryItemIntegration {

    public Hpe3ParDiscoveryItemIntegration(CommandContext context) {
        super(context, ApiConstants.HvType.HPE3PAR, "name.hpe3par.di");
    }
}
