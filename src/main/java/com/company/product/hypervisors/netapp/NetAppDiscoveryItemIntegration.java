/*
 * Supplies the NetApp discovery items by handing the shared HypervisorDiscovery reader the NETAPP
 * HvType and the label key for each item's type column.
 */
package com.company.product.hypervisors.netapp;

import com.company.product.api.constants.ApiConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.commands.discovery.integration.HypervisorDiscoveryItemIntegration;

public class NetAppDiscoveryItemIntegration extends HypervisorDiscoveryItemIntegration {

    public NetAppDiscoveryItemIntegration(CommandContext context) {
        super(context, ApiConstants.HvType.NETAPP, "name.netapp.di");
    }
}
