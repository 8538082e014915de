/*
 * Supplies the Proxmox discovery items by handing the shared HypervisorDiscovery reader the
 * PROXMOX HvType and the label key whose text fills each item's type column.
 */
package com.company.product.hypervisors.proxmox;

import com.company.product.api.constants.ApiConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.commands.discovery.integration.HypervisorDiscoveryItemIntegration;

public class ProxmoxDiscoveryItemIntegration extends HypervisorDiscoveryItemIntegration {

    public ProxmoxDiscoveryItemIntegration(CommandContext context) {
        super(context, ApiConstants.HvType.PROXMOX, "name.proxmox.di");
    }
}
