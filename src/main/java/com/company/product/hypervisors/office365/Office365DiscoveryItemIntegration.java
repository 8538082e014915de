/*
 * Supplies the Office 365 discovery items by passing the shared HypervisorDiscovery reader the
 * OFFICE365 HvType and the label key that renders each item's type column.
 */
package com.company.product.hypervisors.office365;

import com.company.product.api.constants.ApiConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.commands.discovery.integration.HypervisorDiscoveryItemIntegration;

public class Office365DiscoveryItemIntegration extends HypervisorDiscoveryItemIntegration {

    public Office365DiscoveryItemIntegration(CommandContext context) {
        super(context, ApiConstants.HvType.OFFICE365, "name.office365.di");
    }
}
