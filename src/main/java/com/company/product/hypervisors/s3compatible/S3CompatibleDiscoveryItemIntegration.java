/*
 * Supplies the S3-compatible discovery items by passing the shared HypervisorDiscovery reader the
 * S3_COMPATIBLE HvType and the label key whose text fills each item's type column.
 */
package com.company.product.hypervisors.s3compatible;

import com.company.product.api.constants.ApiConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.commands.discovery.integration.HypervisorDiscoveryItemIntegration;

public class S3CompatibleDiscoveryItemIntegration extends HypervisorDiscoveryItemIntegration {

    public S3CompatibleDiscoveryItemIntegration(CommandContext context) {
        super(context, ApiConstants.HvType.S3_COMPATIBLE, "name.s3compatible.di");
    }
}
