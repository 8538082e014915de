/*
 * Supplies the Azure discovery items by giving the shared HypervisorDiscovery reader the AZURE
 * HvType and the label key used for each item's type column.
 */
package com.company.product.hypervisors.azure;

import com.company.product.api.constants.ApiConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.commands.discovery.integration.HypervisorDiscoveryItemIntegration;

public class AzureDiscoveryItemIntegration extends HypervisorDiscoveryItemIntegration {

    public AzureDiscoveryItemIntegration(CommandContext context) {
        super(context, ApiConstants.HvType.AZURE, "name.azure.di");
    }
}
