/*
 * Shared table printing for the transporter commands. printInfo turns each transporter into six
 * cells, id, name, host, version, state and status, in the same order as the six headers, and
 * prints them as records with the headers on the left. The state and status codes are turned into
 * descriptions through CliUtils before they go into the row.
 */
package com.company.product.services.command.commands.transporter;

import com.company.product.api.services.transporter.dto.TransporterHostShortDto;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.console.call.PrintTableRequest;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.CliUtils;
import com.company.product.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTransporterCommand extends AbstractExtDirectCommand {
    /**
     * Prints one table record per transporter. A null or empty list prints the no-items line as
     * normal output.
     */
    protected void printInfo(List<TransporterHostShortDto> items) {
        if (items == null || items.isEmpty()) {
            getConsoleService().printLine(Lang.get("common.no.items"));
            return;
        }
        // Sized to the item count, since each transporter yields exactly one row.
        List<String[]> lines = new ArrayList<>(items.size());
        for (TransporterHostShortDto t : items) {
            String state = CliUtils.getItemStateDescription(t.getState());
            String status = CliUtils.getItemStatusDescription(t.getStatus());
            lines.add(new String[]{String.valueOf(t.getId()), t.getName(), t.getHost(), t.getVersion(), state, status});
        }
        getConsoleService().printTable(new PrintTableRequest().setHeaders(CollectionUtils.arl(Lang.get("c.transporter.id"), Lang.get("c.transporter.name"), Lang.get("c.transporter.host"), Lang.get("c.transporter.version"), Lang.get("c.transporter.state"), Lang.get("c.transporter.status"))).setLines(lines).setStyle(PrintTableRequest.STYLE.HEADER_LEFT));
    }
}
