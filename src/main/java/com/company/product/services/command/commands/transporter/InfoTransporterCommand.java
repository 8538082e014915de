/*
 * Looks up one transporter host by the numeric id given in the transporter-info option and passes
 * the matching entries to printInfo, reporting an error and a failed result when the lookup
 * returns nothing.
 */
package com.company.product.services.command.commands.transporter;

import com.company.product.api.services.transporter.TransporterManagement;
import com.company.product.api.services.transporter.dto.TransporterHostShortDto;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.i18n.Lang;
import com.company.product.ui.api.filter.DataFilter;
import com.company.product.ui.api.filter.ListRequest;
import com.company.product.ui.api.filter.ListResponse;

import java.util.List;

public class InfoTransporterCommand extends AbstractTransporterCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            // A null or non-numeric option value makes Long.valueOf throw two lines down, and the
            // catch turns that into a CommandException.
            final String transporterId = context.getOptionValue("transporter-info");
            final TransporterManagement service = context.getAdaptorBuilder().build(TransporterManagement.class);
            final ListRequest request = new ListRequest().setFilter(DataFilter.createToLoadItem(Long.valueOf(transporterId)));

            final ListResponse<TransporterHostShortDto> response = service.list(request);
            final List<TransporterHostShortDto> children = response.getChildren();
            // An empty lookup is treated as a normal failed outcome, not an exception: the message
            // goes to the error stream and FAILED is returned.
            if (children == null || children.isEmpty()) {
                getConsoleService().printError(Lang.get("common.no.items"));
                return CommandResponse.fail(CommandResponse.RESULT.FAILED);
            }
            printInfo(children);

        } catch (Exception e) {
            throw new CommandException(e);
        }
        return CommandResponse.success();
    }

}
