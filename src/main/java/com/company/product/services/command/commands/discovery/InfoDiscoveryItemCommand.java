/*
 * Prints the one discovery item named by the inventory-info option. The vid is first checked with
 * ApiUtils.isValidVid, and its first part is read as an HvType name; if either step fails, the
 * command returns a failure response with the valid-id message and never calls the server.
 * Otherwise the integration registered for that type fetches the item, and
 * ListDiscoveryItemsCommand.printInfo prints it as a one-row table. Any other exception, including
 * one from the server call, is wrapped in a CommandException.
 */
package com.company.product.services.command.commands.discovery;

import com.company.product.api.constants.ApiConstants;
import com.company.product.api.util.ApiUtils;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.command.commands.discovery.integration.DiscoveryItemIntegration;
import com.company.product.services.i18n.Lang;
import com.company.product.services.integration.IntegrationLocatorService;

import java.util.List;
import java.util.Locale;

/**
 * Shows one discovery item, read through the integration that the type part of its vid selects.
 */
public class InfoDiscoveryItemCommand extends AbstractExtDirectCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            String diVid = context.getOptionValue("inventory-info");
            ApiConstants.HvType type;
            // A malformed vid, or one whose type part names no HvType, gets the id message.
            try {
                type = ApiUtils.isValidVid(diVid) ? ApiConstants.HvType.valueOf(ApiUtils.fromVid(diVid)[0]) : null;
            } catch (Exception e) {
                type = null;
            }
            if (type == null) {
                return handleFailure(Lang.get("common.error.valid.id", diVid));
            }
            // A fresh locator is built from this context, and the integration for the parsed type
            // is picked out of it by key.
            DiscoveryItemIntegration integration = new IntegrationLocatorService(context).getIntegrations(DiscoveryItemIntegration.class).get(type);
            // The integration receives the vid in upper case; Locale.ROOT keeps that conversion
            // the same whatever the default locale is.
            ListDiscoveryItemsCommand.printInfo(getConsoleService(), List.of(integration.getDiscoveryItem(diVid.toUpperCase(Locale.ROOT))));
            return CommandResponse.success();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}
