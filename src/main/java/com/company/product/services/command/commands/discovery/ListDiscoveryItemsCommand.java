/*
 * Gathers the discovery items of every integration the IntegrationLocatorService returns for this
 * context and prints them together in one table. run only collects the items, while printInfo,
 * which InfoDiscoveryItemCommand also uses for a single item, turns each DiscoveryItemInfo into a
 * six-column row. Because printing starts only after the loop, a failure in any integration fails
 * the whole command with a CommandException and prints nothing.
 */
package com.company.product.services.command.commands.discovery;

import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.command.commands.discovery.integration.DiscoveryItemIntegration;
import com.company.product.services.command.commands.discovery.integration.dto.DiscoveryItemInfo;
import com.company.product.services.console.ConsoleService;
import com.company.product.services.console.call.PrintTableRequest;
import com.company.product.services.i18n.Lang;
import com.company.product.services.integration.IntegrationLocatorService;
import com.company.product.utils.CliUtils;
import com.company.product.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the discovery items of every integration that IntegrationLocatorService hands out, in one
 * table.
 */
public class ListDiscoveryItemsCommand extends AbstractExtDirectCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            List<DiscoveryItemInfo> items = new ArrayList<>();
            // Items are appended in the order the locator lists its integrations, so that order
            // becomes the row order of the table.
            for (DiscoveryItemIntegration integration : new IntegrationLocatorService(context).getIntegrations(DiscoveryItemIntegration.class).getIntegrations()) {
                items.addAll(integration.getDiscoveryItems());
            }
            printInfo(getConsoleService(), items);
            return CommandResponse.success();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    /**
     * Prints one record per item; an empty list prints the no-items line as normal output.
     */
    static void printInfo(ConsoleService console, List<DiscoveryItemInfo> items) {
        if (items.isEmpty()) {
            console.printLine(Lang.get("common.no.items"));
            return;
        }
        // One row per item, so the list is sized to the item count up front.
        List<String[]> lines = new ArrayList<>(items.size());
        for (DiscoveryItemInfo item : items) {
            // The cells must stay in the same order as the six headers below: vid, name, type,
            // state, status and description. The state and status enums are turned into text
            // through CliUtils.
            lines.add(new String[]{item.getVid(), item.getName(), item.getType(),
                    CliUtils.getItemStateDescription(item.getState()),
                    CliUtils.getItemStatusDescription(item.getStatus()),
                    item.getDescription()});
        }
        console.printTable(new PrintTableRequest().setHeaders(CollectionUtils.arl(Lang.get("c.di.vid"), Lang.get("c.di.name"), Lang.get("c.di.type"), Lang.get("c.di.state"), Lang.get("c.di.status"), Lang.get("c.di.description"))).setLines(lines).setStyle(PrintTableRequest.STYLE.HEADER_LEFT));
    }
}
