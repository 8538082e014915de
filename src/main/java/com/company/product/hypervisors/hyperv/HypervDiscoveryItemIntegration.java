/*
 * Supplies the Hyper-V discovery items by handing the shared HypervisorDiscovery reader the HYPERV
 * HvType and the label key for each item's type column.
 */
package com.company.product.hypervisors.hyperv;

import com.company.product.api.constants.ApiConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.commands.discovery.integration.HypervisorDiscoveryItemIntegration;

public class HypervDiscoveryItemIntegration extends HypervisorDiscoveryItemIntegration {

    public HypervDiscoveryItemIntegration(CommandContext context) {
        super(context, ApiConstants.HvType.HYPERV, "name.hyperv.di");
    }
}
