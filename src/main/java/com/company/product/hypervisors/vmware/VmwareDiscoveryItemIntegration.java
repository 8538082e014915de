/*
 * Supplies the VMware discovery items by handing the shared HypervisorDiscovery reader the VMWARE
 * HvType and the label key for each item's type column.
 */
package com.company.product.hypervisors.vmware;

import com.company.product.api.constants.ApiConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.commands.discovery.integration.HypervisorDiscoveryItemIntegration;

public class VmwareDiscoveryItemIntegration extends HypervisorDiscoveryItemIntegration {

    public VmwareDiscoveryItemIntegration(CommandContext context) {
        super(context, ApiConstants.HvType.VMWARE, "name.vmware.di");
    }
}
