/*
 * Supplies the vCloud discovery items by giving the shared HypervisorDiscovery reader the VCLOUD
 * HvType and the label key for each item's type column.
 */
package com.company.product.hypervisors.vcloud;

import com.company.product.api.constants.ApiConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.commands.discovery.integration.HypervisorDiscoveryItemIntegration;

public class VcloudDiscoveryItemIntegration extends HypervisorDiscoveryItemIntegration {

    public VcloudDiscoveryItemIntegration(CommandContext context) {
        super(context, ApiConstants.HvType.VCLOUD, "name.vcloud.di");
    }
}
