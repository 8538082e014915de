/*
 * Supplies the HPE_NIMBLE discovery items by giving the shared HypervisorDiscovery reader that
 * HvType and the label key whose text fills each item's type column.
 */
package com.company.product.hypervisors.hpe3par;

import com.company.product.api.constants.ApiConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.commands.discovery.integration.HypervisorDiscoveryItemIntegration;

public class HpeNimbleDiscoveryItemIntegration extends HypervisorDiscoveryItemIntegration {

    public HpeNimbleDiscoveryItemIntegration(CommandContext context) {
        super(context, ApiConstants.HvType.HPE_NIMBLE, "name.hpe.nimble.di");
    }
}
