/*
 * Supplies the Oracle RMAN discovery items by handing the shared HypervisorDiscovery reader the
 * ORACLERMAN HvType and the label key that fills each item's type column.
 */
package com.company.product.hypervisors.oraclerman;

import com.company.product.api.constants.ApiConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.commands.discovery.integration.HypervisorDiscoveryItemIntegration;

public class OracleRmanDiscoveryItemIntegration extends HypervisorDiscoveryItemIntegration {

    public OracleRmanDiscoveryItemIntegration(CommandContext context) {
        super(context, ApiConstants.HvType.ORACLERMAN, "name.oraclerman.di");
    }
}
