/*
 * Supplies the Backblaze discovery items by passing the shared HypervisorDiscovery reader the
 * BACKBLAZE HvType and the label key that renders each item's type column.
 */
package com.company.product.hypervisors.backblaze;

import com.company.product.api.constants.ApiConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.commands.discovery.integration.HypervisorDiscoveryItemIntegration;

public class BackblazeDiscoveryItemIntegration extends HypervisorDiscoveryItemIntegration {

    public BackblazeDiscoveryItemIntegration(CommandContext context) {
        super(context, ApiConstants.HvType.BACKBLAZE, "name.backblaze.di");
    }
}
