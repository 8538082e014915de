/*
 * Supplies the AWS discovery items by handing the shared HypervisorDiscovery reader the AWS HvType
 * and the label key that fills each item's type column.
 */
package com.company.product.hypervisors.aws;

import com.company.product.api.constants.ApiConstants;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.commands.discovery.integration.HypervisorDiscoveryItemIntegration;

public class AwsDiscoveryItemIntegration extends HypervisorDiscoveryItemIntegration {

    public AwsDiscoveryItemIntegration(CommandContext context) {
        super(context, ApiConstants.HvType.AWS, "name.aws.di");
    }
}
